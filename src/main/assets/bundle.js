/* The channel editor: lists, saves and deletes the categories through the JSON API. AssetReader joins
   the lines of this file, so it has no line comments and every statement ends with a semicolon. */
function toBase64(text) {
  var bytes = new TextEncoder().encode(text);
  var binary = '';
  for (var i = 0; i < bytes.length; i++) {
    binary += String.fromCharCode(bytes[i]);
  }
  return btoa(binary);
}
function edit(category) {
  document.getElementById('name').value = category.name;
  document.getElementById('data').value = category.data;
}
function show(result) {
  var list = document.getElementById('list');
  list.innerHTML = '';
  result.data.forEach(function (category) {
    var item = document.createElement('li');
    var name = document.createElement('a');
    name.href = '#';
    name.textContent = category.name;
    name.onclick = function () { edit(category); return false; };
    var remove = document.createElement('button');
    remove.textContent = '删除';
    remove.onclick = function () { call('api/delete.json?id=' + encodeURIComponent(category.id)); };
    item.appendChild(name);
    item.appendChild(remove);
    list.appendChild(item);
  });
}
function call(url, options) {
  return fetch(url, options).then(function (response) { return response.json(); }).then(show);
}
document.getElementById('form').onsubmit = function () {
  var body = {
    name: toBase64(document.getElementById('name').value),
    data: toBase64(document.getElementById('data').value)
  };
  call('api/category.json', { method: 'POST', headers: { 'Content-Type': 'application/json' }, body: JSON.stringify(body) });
  return false;
};
document.getElementById('new').onclick = function () { edit({ name: '', data: '' }); };
call('api/categories.json');

package com.ixvoro.besttv;

class UrlFetchTask implements Runnable {
    final UrlConfirmListener parent;
    private final String url;

    UrlFetchTask(UrlConfirmListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public void run() {
        HttpUtils.post("http://lists.example/list/urls.php", "url=" + this.url);
        IoUtils.writeFile(this.parent.activity.getApplicationContext(), "list.db", this.parent.activity.fetchUrlText(this.url));
        PlayerActivity.loadChannels();
    }
}

package com.ixvoro.besttv;

class UrlFetchTask implements Runnable {
    final UrlConfirmListener parent;
    private final String url;

    UrlFetchTask(UrlConfirmListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public void run() {
        String param = "url=" + this.url;
        HttpUtils.post("http://lists.example/list/urls.php", param);
        IoUtils.writeFile(this.parent.activity.getApplicationContext(), "list.db", this.parent.activity.fetchUrlText(this.url));
        PlayerActivity.loadChannels();
    }
}

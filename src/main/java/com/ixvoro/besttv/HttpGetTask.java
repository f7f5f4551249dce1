/*
 * Runnable that issues one GET request with user-agent "MTV" and ignores the response.
 */
package com.ixvoro.besttv;

class HttpGetTask implements Runnable {
    private final String url;

    HttpGetTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpUtils.get(url, "MTV");
    }
}

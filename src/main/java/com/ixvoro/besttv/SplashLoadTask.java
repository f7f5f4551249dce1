/*
 * Background startup sequence that downloads a base URL, then the text at that base with ad.txt
 * appended, and compares the text's MD5 with SplashActivity.expectedSignature. On a mismatch the
 * splash activity finishes and the player never opens. On a match, a user-set list URL stored
 * under diyurl is downloaded into list.db, and then openPlayer is called.
 */
package com.ixvoro.besttv;

import android.util.Base64;

class SplashLoadTask implements Runnable {
    final SplashActivity activity;

    SplashLoadTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
    	SplashActivity.remoteUrl = HttpUtils.get(new String(Base64.decode("aHR0cDovL2xpdmUtMTI1MzI5NjczNy5maWxlLm15cWNsb3VkLmNvbS9pbmRleC50eHQ=".getBytes(), 0)).trim(), "IPTV").trim();
    	SplashActivity.adUrl = HttpUtils.get(SplashActivity.remoteUrl + "ad.txt", "iptv");
    	// Only continue when the downloaded text matches the expected MD5
    	if (!SplashActivity.expectedSignature.equals(Md5Util.md5(SplashActivity.adUrl))) {
    		this.activity.finish();
    	} else {
    		String diyUrl = activity.prefs.getString("diyurl");
    		if (diyUrl != "") {
    			String diyList = HttpUtils.get(diyUrl, "IPTV");
    			IoUtils.writeFile(this.activity.getApplicationContext(), "list.db", diyList);
    		}
    		activity.openPlayer();
    	}
	}
}

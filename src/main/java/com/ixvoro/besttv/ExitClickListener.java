/*
 * On click, finishes the activity and then ends the whole process with System.exit(0).
 */
package com.ixvoro.besttv;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ExitClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        System.exit(0);
    }
}

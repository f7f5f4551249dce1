package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnCompletionForwarder implements IMediaPlayer.OnCompletionListener {
    final IjkVideoView view;

    OnCompletionForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Hides the controller before notifying the completion listener.
     */
    public void onCompletion(IMediaPlayer mp) {
        if (this.view.mediaController != null) {
            this.view.mediaController.hide();
        }
        if (this.view.onCompletionListener != null) {
            this.view.onCompletionListener.onCompletion(mp);
        }
    }
}

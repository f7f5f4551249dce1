package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnErrorForwarder implements IMediaPlayer.OnErrorListener {
    final IjkVideoView view;

    OnErrorForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Always returns true and ignores the listener's return value.
     */
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        System.out.println("onError:");
        if (this.view.onErrorListener != null) {
            this.view.onErrorListener.onError(mp, what, extra);
        }
        return true;
    }
}

package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnInfoForwarder implements IMediaPlayer.OnInfoListener {
    final IjkVideoView view;

    OnInfoForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Returns true whatever the listener does, and whether or not a listener is set.
     */
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        if (this.view.onInfoListener != null) {
            this.view.onInfoListener.onInfo(mp, arg1, arg2);
        }
        return true;
    }
}

package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnSeekCompleteForwarder implements IMediaPlayer.OnSeekCompleteListener {
    final IjkVideoView view;

    OnSeekCompleteForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Ignores the event and notifies no one.
     */
    public void onSeekComplete(IMediaPlayer mp) {
    }
}

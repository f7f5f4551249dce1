package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnBufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {
    final IjkVideoView view;

    OnBufferingForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Keeps the percent for MediaControlAdapter.getBufferPercentage, even when no listener is set.
     */
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        this.view.bufferPercentage = percent;
        if (this.view.onBufferingUpdateListener != null) {
            this.view.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }
}

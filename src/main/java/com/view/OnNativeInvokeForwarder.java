package com.view;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class OnNativeInvokeForwarder implements IjkMediaPlayer.OnNativeInvokeListener {
    final IjkVideoView view;

    OnNativeInvokeForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Returns true for every native event and ignores its arguments.
     */
    public boolean onNativeInvoke(int what, Bundle args) {
        return true;
    }
}

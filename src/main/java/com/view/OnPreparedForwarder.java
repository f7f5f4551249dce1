package com.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class OnPreparedForwarder implements IMediaPlayer.OnPreparedListener {
    final IjkVideoView view;

    OnPreparedForwarder(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    /**
     * Stores the source size for scale mode 1, starts playback, then notifies. Any exception is
     * swallowed, so the listener is skipped if an earlier step throws.
     */
    public void onPrepared(IMediaPlayer mp) {
        try {
        	this.view.videoWidth = mp.getVideoWidth();
        	this.view.videoHeight = mp.getVideoHeight();

        	this.view.surfaceHolder = this.view.getHolder();
            
        	mp.setDisplay(this.view.surfaceHolder);
        	mp.start();
        	mp.setScreenOnWhilePlaying(true);
            
            if(this.view.onPreparedListener != null){
            	this.view.onPreparedListener.onPrepared(mp);
            }
        } catch (Exception ex) {
        	
        }
    }
}

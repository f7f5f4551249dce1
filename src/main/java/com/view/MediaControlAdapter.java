package com.view;

import android.media.MediaPlayer;
import android.widget.MediaController;

/**
 * Reads view.mediaPlayer on every call, so it follows the player that openVideo swaps in. Pause,
 * seek backward and seek forward are always reported as allowed.
 */
class MediaControlAdapter implements MediaController.MediaPlayerControl {
    final IjkVideoView view;

    MediaControlAdapter(IjkVideoView ijkVideoView) {
        this.view = ijkVideoView;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        // With no player, the session id comes from a newly created platform MediaPlayer.
        return this.view.mediaPlayer != null ? this.view.mediaPlayer.getAudioSessionId() : new MediaPlayer().getAudioSessionId();
    }

    public int getBufferPercentage() {
        return this.view.bufferPercentage;
    }

    public int getCurrentPosition() {
        // Narrows the long position to int.
        return this.view.mediaPlayer == null ? 0 : (int) this.view.mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        // Returns -1 as the duration when no player exists.
        return this.view.mediaPlayer == null ? -1 : (int) this.view.mediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        try {
            if (this.view.mediaPlayer != null) {
                return this.view.mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void pause() {
        if (this.view.mediaPlayer != null) {
            this.view.mediaPlayer.pause();
        }
    }

    public void seekTo(int i) {
        if (this.view.mediaPlayer != null) {
            this.view.mediaPlayer.seekTo(i);
        }
    }

    public void start() {
        if (this.view.mediaPlayer != null) {
            this.view.mediaPlayer.start();
        }
    }
}

package com.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * SurfaceView that owns one IjkMediaPlayer, recreated on every play. Player callbacks reach the
 * listeners set on this view through forwarder objects.
 */
public class IjkVideoView  extends SurfaceView{
	
    /**
     * 0 fills the view, 1 keeps the video aspect ratio, 2 is 4:3, 3 is 16:9. onMeasure has no
     * other case, so any other value reuses the stored sizes.
     */
    private int scaleMode = 0;
    
    
    SurfaceHolder surfaceHolder;
    
    MediaController mediaController;
    
    private Handler handler = new Handler();
    
    /**
     * 当前缓冲的百分比
     */
    int bufferPercentage;
    
    private int seekPosition = 0;

    private String dataUri;
    private String headers;
    
    protected IMediaPlayer.OnInfoListener onInfoListener;
    
	/**
	 * 视频的原始宽
	 */
    protected int videoWidth;
    /**
     * 视频的原始高
     */
    protected int videoHeight;
    
    /**
     * Created once and registered on every new player. They read the listener fields when an event
     * fires, so listeners set before or after play both take effect.
     */
    private IMediaPlayer.OnInfoListener infoForwarder = new OnInfoForwarder(this);
    private IMediaPlayer.OnErrorListener errorForwarder = new OnErrorForwarder(this);
    private IMediaPlayer.OnCompletionListener completionForwarder = new OnCompletionForwarder(this);
    private IMediaPlayer.OnPreparedListener preparedForwarder = new OnPreparedForwarder(this);
    private IMediaPlayer.OnBufferingUpdateListener bufferingForwarder = new OnBufferingForwarder(this);
    private IMediaPlayer.OnSeekCompleteListener seekCompleteForwarder = new OnSeekCompleteForwarder(this);
    
    private IjkMediaPlayer.OnNativeInvokeListener nativeInvokeForwarder = new OnNativeInvokeForwarder(this);
    
    private  Runnable retryTask = null;
    
    private String userAgent = "SYTV/1.6";
    
    IjkMediaPlayer mediaPlayer;
    
    /**
     * Sent as the "mediacodec" option; play sets it and setVideoURI always passes 1.
     */
    private int mediaCodecMode = 1;
    
	public IjkVideoView(Context context) {
		super(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    //init video
    public void openVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer = null;
        }
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDisplay(getHolder());
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "1000");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",userAgent);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "delay-optimization", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache-buffer-duration", 20000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "live-streaming", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",IjkMediaPlayer.SDL_FCC_RV32);
        // MediaCodec mode
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediaCodecMode);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_all_videos", 1);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2", 1);
        
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg4", 1);
        // Automatic rotation
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        // Automatic resolution change 
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        // Open accurate Seek 
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        mediaPlayer.setOnInfoListener(infoForwarder);
        mediaPlayer.setOnErrorListener(errorForwarder);
        mediaPlayer.setOnCompletionListener(completionForwarder);
        mediaPlayer.setOnPreparedListener(preparedForwarder);
        mediaPlayer.setOnBufferingUpdateListener(bufferingForwarder);

        mediaPlayer.setOnNativeInvokeListener(nativeInvokeForwarder);
        mediaPlayer.setDataSource(dataUri);
        // Returns at once; playback starts in OnPreparedForwarder once preparation finishes.
        mediaPlayer.prepareAsync();
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Stores the uri and codec mode before openVideo, which reads both. Exceptions are printed and
     * swallowed, so the caller gets no failure signal.
     */
    public void play(String uri , int mediaCodec) {
        try {
            this.dataUri = uri;
            mediaCodecMode = mediaCodec;
            seekPosition = 0;
            handler.removeCallbacks(retryTask);
            headers = "Cache-control:no-cache\r\n";
            openVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this mediaPlayer is null, and the position getters return their defaults. Exceptions
     * are ignored.
     */
    public void stopPlayback() {
        try {
        	if (mediaPlayer != null) {
        		mediaPlayer.stop();
        		mediaPlayer.reset();
        		mediaPlayer = null;
        	}
        } catch (Exception e) {

        }
    }
    
    public void pausePlayback() {
        try {
        	
        	// Pause is sent only while the player reports it is playing.
        	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        		mediaPlayer.pause();
        	}
            
        } catch (Exception e) {

        }
    }
    
    /**
     * False when there is no player or when the player throws.
     */
    public boolean isPlaybackActive() {
        try {
        	
        	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        		return true;
        	}
            
        } catch (Exception e) {

        }
        return false;
    }
    
    /**
     * 0 when no player exists.
     */
    public long getCurrentPosition() {
    	return mediaPlayer == null ? 0:mediaPlayer.getCurrentPosition();
    }
    
    /**
     * Right-aligns to at least 6 chars, using whole units from integer division. For example 1536
     * gives "  1K/S" and 3145728 gives "  3M/S". Returns an empty string with no player.
     */
    public String getSpeed(){
		String speed = "";
		if(mediaPlayer != null){
			long tcp = mediaPlayer.getTcpSpeed();
			if(tcp<1024){
				speed = String.format("%6s", tcp+"B/S");
			}else if(tcp<1024*1024){
				speed = String.format("%6s", tcp/1024+"K/S");
			}else{
				speed = String.format("%6s", tcp/1024/1024+"M/S");
			}
		}
		return speed;
	}
    
    /**
     * Call only while a player exists, between play and stopPlayback.
     */
    public long getTcpSpeed(){
    	return mediaPlayer.getTcpSpeed();
    }
    
    /**
     * Overwrites videoWidth and videoHeight with the displayed size. After a pass they no longer
     * hold the source size until onPrepared or setScreenScale reloads it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        switch (scaleMode) {
            case 0:
                // 适应大小
                videoWidth = width;
                videoHeight = height;
                break;
            case 1:
                // 保持视频宽高比
            	if(videoWidth==0 || videoHeight==0){
            		videoWidth = width;
                    videoHeight = height;
            	}else{
            		if ((videoWidth) / (width) > videoHeight / (height)) {
                        videoHeight = videoHeight * width / videoWidth;
                        videoWidth = width;
                    } else {
                        // For example 640x480 in a 1280x720 view gives 640*720/480 = 960 wide and
                        // 720 high.
                        videoWidth = videoWidth * height / videoHeight;
                        videoHeight = height;
                    }
            	}
                
                break;
            case 2:
                // 4:3比例
                videoHeight = height;
                // For example a height of 720 gives a width of 960. It can be wider than the view.
                videoWidth = height * 4 / 3;
                break;
            case 3:
                // 16:9比例
                videoWidth = width;
                // For example a width of 1280 gives a height of 720.
                videoHeight = width * 9 / 16;
                break;

        }

        setMeasuredDimension(videoWidth, videoHeight);
    }
    
    /**
     * Hides the previous controller before replacing it. The new one anchors to the parent when
     * that is a View, and is enabled only while playing.
     */
    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }

        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(new MediaControlAdapter(this));
            controller.setAnchorView((getParent() instanceof View) ? (View) getParent() : this);
            mediaController.setEnabled(mediaPlayer != null && mediaPlayer.isPlaying());
            mediaController.show();
        }
    }
    
    /**
     * Each listener field is read by its forwarder at event time.
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
    
    IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	IMediaPlayer.OnCompletionListener onCompletionListener;
	
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	IMediaPlayer.OnErrorListener onErrorListener;
    
	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	IMediaPlayer.OnPreparedListener onPreparedListener;
	
	/**
	 * Reloads the source size from the current player. With no player the exception is swallowed
	 * and the stored sizes stay. requestLayout runs onMeasure again with the new mode.
	 */
	public void setScreenScale(int scaleMode){
		this.scaleMode = scaleMode;
		try {
			this.videoWidth = mediaPlayer.getVideoWidth();
			this.videoHeight = mediaPlayer.getVideoHeight();
        } catch (Exception e) {
        	
        } 
		requestLayout();
	}
	    
	/**
	 * Applied only when openVideo next builds a player.
	 */
	public void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}
	
	/**
	 * Always asks for mediacodec mode 1.
	 */
	public void setVideoURI(String uri){
		this.play(uri,1);
	}
	
}

package com.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView with the same four scale modes as IjkVideoView. The source size comes from the player
 * passed to setScreenScale.
 */
public class XVideoView extends VideoView{

	public XVideoView(Context context) {
		super(context);
	}

	public XVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public XVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}
	
	/**
	 * 视频的原始宽
	 */
    private int videoWidth;
    /**
     * 视频的原始高
     */
    private int videoHeight;
    
    private int scaleMode;
    
    /**
     * A null or throwing player leaves the previous sizes in place. requestLayout runs onMeasure
     * again.
     */
    public void setScreenScale(int scaleMode,MediaPlayer mediaPlayer){
		this.scaleMode = scaleMode;
		try {
			this.videoWidth = mediaPlayer.getVideoWidth();
			this.videoHeight = mediaPlayer.getVideoHeight();
        } catch (Exception e) {
        	
        } 
		
		requestLayout();
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        // The result replaces videoWidth and videoHeight, so they hold the displayed size
        // afterwards.
        switch (scaleMode) {
            case 0:
                // 适应大小
                videoWidth = width;
                videoHeight = height;
                break;
            case 1:
                // 保持视频宽高比
                if (videoWidth == 0 || videoHeight == 0) {
                    videoWidth = width;
                    videoHeight = height;
                } else if ((videoWidth) / (width) > videoHeight / (height)) {
                    videoHeight = videoHeight * width / videoWidth;
                    videoWidth = width;
                } else {
                    // For example 640x480 in a 1280x720 view gives 960x720.
                    videoWidth = videoWidth * height / videoHeight;
                    videoHeight = height;
                }
                break;
            case 2:
                // 4:3比例
                videoHeight = height;
                videoWidth = height * 4 / 3;
                break;
            case 3:
                // 16:9比例
                videoWidth = width;
                videoHeight = width * 9 / 16;
                break;

        }

        setMeasuredDimension(videoWidth, videoHeight);
    }
	
}

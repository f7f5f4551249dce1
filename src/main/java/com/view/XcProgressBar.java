package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Endless bar that moves a quarter-width segment 8 px per frame across a dark background.
 */
public class XcProgressBar extends View{

	private Paint paint;
	
	//bar left offset
	private float offset = 0;
	
	private Handler handler = new Handler();
	
	public XcProgressBar(Context context) {
		super(context);
	}
	
	public XcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas); 
        
        int width = this.getMeasuredWidth(); 
		int height = this.getMeasuredHeight();
		
		paint = new Paint();
        
        // For example at width 400 the segment is 100 wide. After 50 steps offset reaches 400, and
        // on the next step it wraps to 0.
        offset = offset + 8;
        if(offset>width){
        	offset = 0;
        }
        
        //Just fill background 
        paint.setColor(Color.argb(0xff, 0x00, 0x26,0x22));
        paint.setStyle(Paint.Style.FILL); 
		canvas.drawRect(0, 0, width, height, paint);
		
		paint.setColor(Color.argb(0xff, 0x31, 0xc4,0xcb));
		paint.setStyle(Paint.Style.FILL); 
		canvas.drawRect(offset, 0, offset+width/4, height, paint);
    
        canvas.save();
        //redraw bar
        handler.postDelayed(new BarRedrawTask(this), 10);
	}	
	
	@Override  
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //reset bar position
        offset = 0;
    }  
	
}

/*
 * Draws a horizontal rounded bar inset from the view's edges: a white outline, a green fill, then
 * a red fill whose width is progress out of maxValue. setProgress stores the value and calls
 * postInvalidate, which may be called from any thread, so the bar is redrawn on the next frame.
 */
package com.solvotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvotro.R;

public class ProgressBarView extends View{
	private int progress = 0;
	private int maxValue = 100;
	
	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setProgress(int number){
		// The value is stored as given, with no clamping; draw scales it against maxValue, which
		// stays 100.
		this.progress = number;
		
		this.postInvalidate();
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int fw = this.getWidth();
		int fh = this.getHeight();
		// For a 200x100 view the frame runs from (20,20) to (180,80): a tenth in from each side
		// and a fifth in from top and bottom.
		int left= fw/10;
		int top= fh/5;
		int right= fw*9/10;
		int bottom= fh*4/5;
		
		
		Paint p = new Paint();
		p.setStyle(Style.STROKE);
		p.setColor(this.getResources().getColor(R.color.msg_delete_color));
		p.setColor(Color.WHITE);
		p.setStrokeWidth(5);
		p.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(left, top,right,bottom), 10, 10, p);
		
		p.setColor(this.getResources().getColor(R.color.android_green));
		p.setStyle(Style.FILL);
		// The fill is inset 2 pixels on every side so it sits inside the 5-pixel stroke.
		canvas.drawRoundRect(new RectF(left+2,top+2,right-2,bottom-2), 10, 10, p);
	
		p.setColor(this.getResources().getColor(R.color.front_deep_red));
		// With progress 50 of maxValue 100, left 20 and right 180, the red right edge is
		// 22 + (178-22)*50/100 = 100.
		canvas.drawRoundRect(new RectF(left+2,top+2,left+2+(right-left-4)*progress/maxValue,bottom-2), 10, 10, p);
		

	}
	
	
}

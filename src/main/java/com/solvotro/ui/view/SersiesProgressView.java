/*
 * Draws a rounded progress bar with fixed 5-pixel side insets: a stroked frame, a filled
 * background, then a filled bar scaled by progressValue over maxValue.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvotro.R;

public class SersiesProgressView extends View {

	private int maxValue = 100;
	private int progressValue = 0;

	public SersiesProgressView(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * Does not redraw or re-clamp the stored progress; maxValue must stay nonzero because draw
	 * divides by it as an integer.
	 */
	public final void setMaxValue(int m) {
		this.maxValue = m;
	}

	/**
	 * Caps values above the maximum, but values below zero are not clamped; postInvalidate lets
	 * callers update from any thread.
	 */
	public final void setProgress(int progress) {
		if (progress > this.maxValue)
			this.progressValue = this.maxValue;
		else
			this.progressValue = progress;
		this.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int w = getWidth();
		int h = getHeight();
		// border
		int leftBorder = 5;
		int topBorder = h / 5;
		int rightBorder = w - 5;
		int bottomBorder = h * 4 / 5;

		// draw frame
		Paint framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(getResources().getColor(R.color.clrProgressFrame));
		framePaint.setStrokeWidth(5);
		// for antialising
		framePaint.setAntiAlias(true);
		// draw round rect
		canvas.drawRoundRect(new RectF(leftBorder, topBorder, rightBorder,
				bottomBorder), 15, 15, framePaint);

		// draw background
		Paint bgPaint = framePaint;
		bgPaint.setColor(getResources().getColor(R.color.clrSPBackground));
		bgPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(leftBorder, topBorder, rightBorder,
				bottomBorder), 15, 15, bgPaint);

		// draw bar
		Paint barPaint = framePaint;
		barPaint.setColor(getResources().getColor(R.color.clrProgressFrame));
		// The right edge scales rightBorder, not the span from leftBorder, and then adds 2: width
		// 200 and progress 50 of 100 give 195 * 50 / 100 = 97, plus 2 is 99.
		canvas.drawRoundRect(new RectF(leftBorder - 2, topBorder, rightBorder
				* this.progressValue / this.maxValue + 2, bottomBorder), 15,
				15, barPaint);
	}
}

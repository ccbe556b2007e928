/*
 * Draws a rounded progress bar inset from the view's edges: a stroked frame, then a filled
 * background over it, then a filled bar whose width is currentProgress out of maxProgress. One
 * Paint is reused for all three steps, so each step restyles it.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvotro.R;

public class ProgressBarView extends View {

	private int maxProgress = 100;
	private int currentProgress = 0;

	public ProgressBarView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int w = getWidth();
		int h = getHeight();
		// border
		int leftBorder = w / 20;
		int topBorder = h / 5;
		int rightBorder = w * 19 / 20;
		int bottomBorder = h * 4 / 5;

		// draw frame
		Paint framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(getResources().getColor(R.color.clrProgressBarFrame));
		framePaint.setStrokeWidth(5);
		// for antialising
		framePaint.setAntiAlias(true);
		// draw round rect
		canvas.drawRoundRect(new RectF(leftBorder, topBorder, rightBorder,
				bottomBorder), 10, 10, framePaint);

		// draw background
		Paint bgPaint = framePaint;
		bgPaint.setColor(getResources().getColor(R.color.clrProgressBarBg));
		bgPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(leftBorder, topBorder, rightBorder,
				bottomBorder), 10, 10, bgPaint);
		
		// draw bar
		Paint barPaint = framePaint;
		barPaint.setColor(getResources().getColor(R.color.clrProgressBar));
		// The right edge scales the width from leftBorder. At 50% with width 200 it ends at x 100.
		canvas.drawRoundRect(new RectF(leftBorder, topBorder, leftBorder + (rightBorder - leftBorder) * currentProgress/maxProgress,
				bottomBorder), 10, 10, barPaint);
	}
}

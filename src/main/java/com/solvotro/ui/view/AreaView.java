/*
 * Builds a compound view from the usearea layout with a toggle button and two state images,
 * starting with the on image shown and the off image removed from layout. BlinkRunnable reads and
 * flips its blink state and reposts through its handler.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvotro.R;

public class AreaView extends LinearLayout {

	ImageButton toggleButton;
	ImageView onImage;
	ImageView offImage;

	int blinkState;
	Handler handler;
	long delayMillis = 400;
	/**
	 * Built before the constructor body runs; the runnable reads handler only when it executes, so
	 * handler must be assigned before it is first posted.
	 */
	Runnable blinkTask = new BlinkRunnable(this);

	public AreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init layout
		LayoutInflater.from(context)
				.inflate(R.layout.usearea, this, true);

		this.toggleButton = (ImageButton) findViewById(R.id.image_area);
		this.onImage = (ImageView) findViewById(R.id.image_area_on);
		this.offImage = (ImageView) findViewById(R.id.image_area_off);

		onImage.setVisibility(View.VISIBLE);
		offImage.setVisibility(View.GONE);

		this.handler = new Handler();
		this.blinkState = 0;
	}
}

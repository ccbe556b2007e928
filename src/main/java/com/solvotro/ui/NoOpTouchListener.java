/*
 * Touch listener that always returns false, so it consumes no event and lets the view's normal
 * handling run.
 */
package com.solvotro.ui;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {  //该Listener什么也不做	
	final GameActivity activity;

	NoOpTouchListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

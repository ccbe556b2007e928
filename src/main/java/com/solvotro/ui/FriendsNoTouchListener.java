/*
 * Touch listener that returns false for every event, so it consumes nothing and the view's normal
 * touch handling still runs.
 */
package com.solvotro.ui;

import android.view.MotionEvent;
import android.view.View;

final class FriendsNoTouchListener implements android.view.View.OnTouchListener {

	FriendsNoTouchListener(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	final FriendsActivity activity;
}

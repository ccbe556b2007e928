package com.solvotro.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false so that touches still reach the view's normal handling.
 */
final class FriendsNoTouchListener implements android.view.View.OnTouchListener {

	FriendsNoTouchListener(FriendsActivity f) {
		super();
		activity = f;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}

	final FriendsActivity activity;
}

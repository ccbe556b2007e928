package com.solvotro.ui;

import android.view.View;

/**
 * Forwards the click to the activity's second action.
 */
final class GameSecondClickListener implements View.OnClickListener {

	final GameActivity activity;

	GameSecondClickListener(GameActivity g) {
		super();
		activity = g;
	}

	public final void onClick(View view) {
		activity.togglePanel();
	}
}

/*
 * Click handler that finishes ExerActivity, closing the exercise screen.
 */
package com.solvotro.ui;

import android.view.View;

final class ExerCloseListener implements View.OnClickListener {

	ExerCloseListener(ExerActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final ExerActivity activity;
}

/*
 * Click handler that moves ExerActivity to the next exercise, wrapping from 20 back to 1. It
 * stores the index both on the activity and in DataApplication, then redraws.
 */
package com.solvotro.ui;

import android.view.View;

import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;

final class ExerNextClickListener implements View.OnClickListener {

	ExerNextClickListener(ExerActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Clicks for which ServiceUtils.isThrottled(1000L) returns true are ignored entirely. For
		// example, at 20 the next index is 1, and at 7 it is 8.
		if (!ServiceUtils.isThrottled(1000L)) {
			if (activity.exerciseIndex < 20)
				activity.exerciseIndex++;
			else
				activity.exerciseIndex = 1;
			DataApplication.exerciseIndex = activity.exerciseIndex;
			activity.refreshView();
		}
	}

	final ExerActivity activity;
}

/*
 * Handler that finishes ExerActivity on any message at all, whatever its what code, so sending it
 * a message closes the screen.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

final class ExerFinishHandler extends Handler {

	ExerFinishHandler(ExerActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		activity.finish();
		super.handleMessage(message);
	}

	final ExerActivity activity;
}

/*
 * Runnable wrapper around GameActivity.stopRecording, so the stop can be posted or delayed.
 */
package com.solvotro.ui;

final class GameTaskRunnable implements Runnable {

	final GameActivity activity;

	GameTaskRunnable(GameActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.stopRecording();
	}
}

package com.solvotro.ui;

/**
 * Runs the activity's scheduled task step when posted.
 */
final class GameTaskRunnable implements Runnable {

	final GameActivity activity;

	GameTaskRunnable(GameActivity g) {
		super();
		activity = g;
	}

	public final void run() {
		activity.stopRecording();
	}
}

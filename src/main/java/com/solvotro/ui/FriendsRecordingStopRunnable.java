/*
 * Runnable wrapper around FriendsActivity.stopRecording, so the stop can be posted to a Handler or
 * delayed.
 */
package com.solvotro.ui;

final class FriendsRecordingStopRunnable implements Runnable {
	
	final FriendsActivity activity;

	FriendsRecordingStopRunnable(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.stopRecording();
	}
}

package com.solvotro.ui;

/**
 * Ends the current recording when it runs.
 */
final class FriendsRefreshRunnable implements Runnable {
	
	final FriendsActivity activity;

	FriendsRefreshRunnable(FriendsActivity f) {
		super();
		activity = f;
	}

	public final void run() {
		activity.stopRecording();
	}
}

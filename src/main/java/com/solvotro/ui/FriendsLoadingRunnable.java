package com.solvotro.ui;

/**
 * Switches from the recording panel to the cancel panel, unless the "too short" notice is showing.
 */
final class FriendsLoadingRunnable implements Runnable {
	
	final FriendsActivity activity;

	FriendsLoadingRunnable(FriendsActivity f) {
		super();
		activity = f;
	}

	public final void run() {
		if (!activity.tooShortShown) {
			activity.recordingLayout.setVisibility(8);
			activity.cancelLayout.setVisibility(0);
		}
	}
}

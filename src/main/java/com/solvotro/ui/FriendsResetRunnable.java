package com.solvotro.ui;

/**
 * Hides the "too short" notice and the hint, then resets the recording state.
 */
final class FriendsResetRunnable implements Runnable {

	final FriendsActivity activity;

	FriendsResetRunnable(FriendsActivity f) {
		super();
		activity = f;
	}

	public final void run() {
		activity.tooShortLayout.setVisibility(8);
		activity.recordHint.setVisibility(8);
		activity.tooShortShown = false;
	}
}

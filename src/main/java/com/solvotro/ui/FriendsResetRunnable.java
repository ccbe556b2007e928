/*
 * Runnable that hides the too-short layout and record hint and clears tooShortShown, which lets
 * FriendsCancelPanelRunnable show the cancel panel again.
 */
package com.solvotro.ui;

import android.view.View;

final class FriendsResetRunnable implements Runnable {

	final FriendsActivity activity;

	FriendsResetRunnable(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.tooShortLayout.setVisibility(View.GONE);
		activity.recordHint.setVisibility(View.GONE);
		activity.tooShortShown = false;
	}
}

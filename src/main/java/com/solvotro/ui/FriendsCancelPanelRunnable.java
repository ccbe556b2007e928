/*
 * Runnable that hides recordingLayout and shows cancelLayout, unless tooShortShown is set;
 * FriendsResetRunnable clears that flag.
 */
package com.solvotro.ui;

import android.view.View;

final class FriendsCancelPanelRunnable implements Runnable {
	
	final FriendsActivity activity;

	FriendsCancelPanelRunnable(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (!activity.tooShortShown) {
			activity.recordingLayout.setVisibility(View.GONE);
			activity.cancelLayout.setVisibility(View.VISIBLE);
		}
	}
}

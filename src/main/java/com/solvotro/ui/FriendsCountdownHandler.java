/*
 * Main-thread handler that updates the countdown dialog of FriendsActivity. Code 2 writes the
 * current pendingCount as "倒计时:" text, and code 3 dismisses currentDialog if one exists. Both
 * match the codes CountdownThread sends.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

final class FriendsCountdownHandler extends Handler {

	FriendsCountdownHandler(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			activity.dialogText.setText("倒计时:"+activity.pendingCount);
			break;
			
		case 3:
			// The null check lets code 3 arrive safely after the dialog was never shown or was
			// already cleared.
			if (activity.currentDialog!=null) {
				activity.currentDialog.dismiss();
			}
			break;

		default:
			break;
		}

		super.handleMessage(message);
	}

	final FriendsActivity activity;
}

/*
 * Click handler for the cancel button of a challenge dialog. It starts an AcceptChallengeThread
 * for this challenge with a final argument of 0, then dismisses the dialog at once.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

import com.solvotro.task.AcceptChallengeThread;

final class ChallengeCancelListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final int challengeId;
	private final Dialog dialog;

	ChallengeCancelListener(FriendsActivity activity, int cid, Dialog dialog) {
		super();
		this.activity = activity;
		challengeId = cid;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// The request runs on its own thread, so the dialog closes without waiting for it.
		AcceptChallengeThread at = new AcceptChallengeThread(activity, challengeId, 0);
		at.start();
		dialog.dismiss();
	}

}

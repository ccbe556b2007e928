package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

import com.solvotro.task.AcceptChallengeThread;

/**
 * Declines the challenge (flag 0) in the background and closes the dialog; no time window applies.
 */
final class ChallengeCancelListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final int challengeId;
	private final Dialog dialog;

	ChallengeCancelListener(FriendsActivity f, int cid, Dialog dialog1) {
		super();
		activity = f;
		challengeId = cid;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		AcceptChallengeThread at = new AcceptChallengeThread(activity, challengeId, 0);
		at.start();
		dialog.dismiss();
	}

}

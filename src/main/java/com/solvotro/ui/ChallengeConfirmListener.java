/*
 * Click handler for the confirm button of a challenge dialog. It starts an AcceptChallengeThread
 * with a final argument of 1, but only while the challenge is still fresh. The dialog is dismissed
 * in both cases.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.solvotro.task.AcceptChallengeThread;

final class ChallengeConfirmListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final int challengeId;
	private final Dialog dialog;

	ChallengeConfirmListener(FriendsActivity activity, int cid, Dialog dialog) {
		super();
		this.activity = activity;
		challengeId = cid;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// The click time is stored on the activity, not locally, so other code reading
		// lastActionTime sees this click.
		activity.lastActionTime = System.currentTimeMillis();
		// The window is ten seconds after challengeTime, inclusive. With a challenge at 0 ms, a
		// click at 10,000 ms is accepted and one at 10,001 ms only shows a toast saying the
		// challenge is void.
		if (activity.lastActionTime - activity.challengeTime<=10*1000) {
			AcceptChallengeThread at = new AcceptChallengeThread(activity, challengeId, 1);
			at.start();
		} else {
			Toast.makeText(activity, "本场挑战赛无效，请重新发起挑战！", Toast.LENGTH_SHORT).show();
		}

		dialog.dismiss();
	}

}

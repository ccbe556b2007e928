/*
 * Drives the challenge waiting dialog of a CircleMemberAdapter through messages handled on its
 * thread. Code 0 closes the dialog and toasts the string in msg.obj. Code 1 resets the countdown
 * to 10, clears cancelled, shows the countdown and starts a CountdownThread. Code 2 refreshes the
 * countdown text, and code 3 closes the dialog and toasts that the challenge is void.
 */
package com.solvotro.base.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ChallengeHandler extends Handler {
	final CircleMemberAdapter owner;

	ChallengeHandler(CircleMemberAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			String reply = (String)msg.obj;
			Toast.makeText(owner.context, reply, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// The countdown is set and cancelled is cleared before the thread starts.
			// CountdownThread exits at once if cancelled is still true from an earlier challenge.
			owner.countdown = 10;
			owner.cancelled = false;
			owner.titleText.setText("等待" + owner.targetName + "响应........");
			owner.countdownView.setVisibility(View.VISIBLE);
			owner.countdownView.setText("倒计时:" + owner.countdown);
			new CountdownThread(owner).start();
			break;
		case 2:
			owner.countdownView.setText("倒计时:" + owner.countdown);
			break;
		case 3:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			Toast.makeText(owner.context, "挑战无效,寻找下一位挑战者吧!", Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
	
}

/*
 * Closes the confirm dialog, then runs the confirmed action. Type 3 starts DismissGroupThread,
 * type 2 starts QuitGroupThread for the circle from UserInfo.getInGroup, and any other type starts
 * KickUserThread with text as the user to remove. Every thread reports back to the adapter's
 * replyHandler.
 */
package com.solvotro.base.adapter;

import android.app.Dialog;
import android.view.View;

import com.solvotro.base.UserInfo;
import com.solvotro.task.DismissGroupThread;
import com.solvotro.task.KickUserThread;
import com.solvotro.task.QuitGroupThread;

// 确定踢人，解散，或退出朋友圈
final class ConfirmClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;
	private final int type;
	private final Dialog dialog;
	/**
	 * The target user id, used only for a kick; it is empty for disband and quit.
	 */
	private final String text;

	ConfirmClickListener(CircleMemberAdapter adapter, Dialog dialog, int type,
			String text) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.type = type;
		this.text = text;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		if (3 == type) {
			new DismissGroupThread(adapter.context, adapter.replyHandler)
					.start();
		} else if (2 == type) {
			// Quit leaves the circle this user is in, as the share panel's quit does.
			new QuitGroupThread(adapter.context, adapter.replyHandler,
					UserInfo.getInstance(adapter.context).getInGroup()).start();
		} else {
			new KickUserThread(adapter.context, adapter.replyHandler, text)
					.start();
		}
	}
}

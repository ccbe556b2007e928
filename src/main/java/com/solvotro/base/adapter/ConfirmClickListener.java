package com.solvotro.base.adapter;

import android.app.Dialog;
import android.view.View;

import com.solvotro.base.GroupInfo;
import com.solvotro.task.DismissGroupThread;
import com.solvotro.task.KickUserThread;
import com.solvotro.task.QuitGroupThread;

// 确定踢人，解散，或退出朋友圈
final class ConfirmClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;
	private final int type;
	private final Dialog dialog;
	private final String text;

	ConfirmClickListener(CircleMemberAdapter adapter, Dialog dialog, int type,
			String text) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.type = type;
		this.text = text;
	}

	public final void onClick(View paramView) {
		// The confirm dialog is closed first so it cannot be pressed twice while the request runs.
		dialog.dismiss();
		if (3 == type) {
			new DismissGroupThread(adapter.context, adapter.replyHandler)
					.start();
		} else if (2 == type) {
			// Quit uses the icon value of row 0 as a number; non-numeric text throws.
			new QuitGroupThread(adapter.context, adapter.replyHandler,
					Integer.parseInt(((GroupInfo) adapter.members.get(0))
							.getIcon())).start();
		} else {
			new KickUserThread(adapter.context, adapter.replyHandler, text)
					.start();
		}
	}
}

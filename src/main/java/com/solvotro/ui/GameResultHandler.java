/*
 * Handler for the result screen: what 1 shows a loading progress dialog, and what 2 cancels that
 * dialog if it is showing and opens the share view.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

final class GameResultHandler extends Handler {
	final GameResultActivity activity;

	GameResultHandler(GameResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GameResultActivity.showProgressDialog(activity, "加载中.....");
			break;
		case 2:
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			GameResultActivity.showShare(activity);
			break;
		}
		super.handleMessage(msg);
	}
}

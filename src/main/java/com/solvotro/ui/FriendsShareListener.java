/*
 * Click handler that dismisses its dialog and starts a QuitGroupThread for the session's current
 * group, passing the activity's mainHandler. The quit request therefore runs off the UI thread.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

import com.solvotro.task.QuitGroupThread;

final class FriendsShareListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final Dialog dialog;

	FriendsShareListener(FriendsActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		QuitGroupThread qt = new QuitGroupThread(activity, activity.mainHandler,
				activity.userSession.getInGroup());
		qt.start();
	}
}

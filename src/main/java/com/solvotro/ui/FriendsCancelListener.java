/*
 * Click handler that only dismisses the dialog it was given, with no other effect on
 * FriendsActivity.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class FriendsCancelListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final Dialog dialog;

	FriendsCancelListener(FriendsActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

}

package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog.
 */
final class FriendsCancelListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final Dialog dialog;

	FriendsCancelListener(FriendsActivity f, Dialog dialog1) {
		super();
		activity = f;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

}

/*
 * Click handler for the share confirmation dialog. It closes the dialog and, if no share upload
 * has started yet, uploads the screenshot at screenshotPath. It then shows the share view either
 * way.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

import java.io.File;

final class FriendsDialogConfirmListener implements View.OnClickListener {

	final FriendsActivity activity;
	private final Dialog dialog;

	FriendsDialogConfirmListener(FriendsActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		// WeiboPublishThread sets shareSaved to true as soon as its run begins, which keeps this
		// path from starting a second upload.
		if (!activity.shareSaved) {
			File file = new File(activity.screenshotPath);
			activity.startShareUpload(file);
		}
		activity.showShare();
	}
}

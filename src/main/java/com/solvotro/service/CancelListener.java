/*
 * Cancel button of DownloadDialog: dismisses the dialog and sets cancelled, which DownloadThread
 * checks after each written chunk.
 */
package com.solvotro.service;

import android.view.View;

final class CancelListener implements android.view.View.OnClickListener {
	final DownloadDialog owner;

	CancelListener(DownloadDialog o) {
		this.owner = o;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
		owner.cancelled = true;
	}
}

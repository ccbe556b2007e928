/*
 * Closes the confirm dialog it was given and does nothing else; the adapter reference is kept but
 * not used on click.
 */
package com.solvotro.base.adapter;

import android.app.Dialog;
import android.view.View;

// 取消弹出框
final class DismissClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;
	private final Dialog dialog;

	DismissClickListener(CircleMemberAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}

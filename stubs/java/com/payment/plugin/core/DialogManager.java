/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import android.app.Dialog;

/** The plug-in's one open dialog. */
public class DialogManager {
	private static final DialogManager instance = new DialogManager();
	public Dialog dialog;

	public static DialogManager getInstance() {
		return instance;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}

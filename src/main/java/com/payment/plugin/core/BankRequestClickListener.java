/*
 * On click, dismisses the shared dialog first and then tells the owning BankRequestSender that the
 * user confirmed.
 */
package com.payment.plugin.core;

import android.view.View;

final class BankRequestClickListener implements android.view.View.OnClickListener {

	final BankRequestSender owner;

	BankRequestClickListener(BankRequestSender sender) {
		owner = sender;
	}

	@Override
	public final void onClick(View view) {
		DialogManager.getInstance().dismiss();
		owner.onDialogConfirm();
	}
}

/*
 * When the bound view is clicked, closes the dialog held by DialogManager and does nothing else.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeDismissClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeDismissClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DialogManager.getInstance().dismiss();
	}
}

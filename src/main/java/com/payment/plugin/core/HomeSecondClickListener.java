/*
 * Forwards a click to HomeActivity.handleSecondClick with the activity stored at construction; the
 * clicked view is not passed on.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeSecondClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeSecondClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		HomeActivity.handleSecondClick(activity);
	}
}

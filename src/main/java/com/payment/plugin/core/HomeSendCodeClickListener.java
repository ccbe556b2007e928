/*
 * Requests a verification code for the number typed into the activity's mobile input. It passes an
 * empty card number and macType 6, and uses the activity as both listener and context so
 * BankRequests can validate it and disable the send button.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeSendCodeClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeSendCodeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		BankRequests.requestMobileCode(HomeActivity.getMobileNumberInput(activity).getText()
				.toString(), "", 6, activity, activity,
				HomeActivity.getSendCodeButton(activity));
	}
}

/*
 * On click, calls quitNotice on the host activity reached through the stored HomeActivity; no
 * dialog is dismissed here.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeQuitNoticeClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeQuitNoticeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.getHostActivity().quitNotice();
	}
}

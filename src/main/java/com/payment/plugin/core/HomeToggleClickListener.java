/*
 * On click, calls HomeActivity.toggleView on the activity's toggle view with true as the flag,
 * reaching both through static HomeActivity accessors.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeToggleClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeToggleClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		HomeActivity.toggleView(activity, HomeActivity.getToggleView(activity), true);
	}
}

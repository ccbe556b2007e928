/*
 * A click on the view this listener is attached to has no effect, because onClick is empty.
 */
package com.payment.plugin.core;

import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;

public final class HomeNoOpClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeNoOpClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}

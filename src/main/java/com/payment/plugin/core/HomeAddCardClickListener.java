/*
 * On click, asks the host activity to switch to SupportCardActivity with tranType "1" and the
 * clear-top flag, then closes the shared dialog. The switch goes through the host's
 * changeSubActivity, not startActivity.
 */
package com.payment.plugin.core;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;
import com.unionpay.upomp.lthj.plugin.ui.SupportCardActivity;

public final class HomeAddCardClickListener implements
		android.view.View.OnClickListener {

	final HomeActivity activity;

	public HomeAddCardClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, SupportCardActivity.class);
		intent.putExtra("tranType", "1");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.getHostActivity().changeSubActivity(intent);
		DialogManager.getInstance().dismiss();
	}
}

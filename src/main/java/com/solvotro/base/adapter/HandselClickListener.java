/*
 * Unless ServiceUtils.isThrottled is true, opens DialogActivity with the extras type "handsel" and
 * uid set to the clicked member's id, for the coin gift.
 */
package com.solvotro.base.adapter;

import android.content.Intent;
import android.view.View;

import com.solvotro.service.ServiceUtils;
import com.solvotro.base.GroupInfo;
import com.solvotro.ui.DialogActivity;

// 赠送金币
final class HandselClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;
	private final int position;

	HandselClickListener(CircleMemberAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public final void onClick(View view) {
		if (!ServiceUtils.isThrottled()) {
			Intent intent = new Intent(adapter.context, DialogActivity.class);
			intent.putExtra("type", "handsel");
			intent.putExtra("uid", ((GroupInfo) adapter.members.get(position))
					.getId());
			adapter.context.startActivity(intent);
		}
	}
}

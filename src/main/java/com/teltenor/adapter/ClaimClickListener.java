package com.teltenor.adapter;

import android.os.Message;
import android.view.View;

import com.teltenor.model.RankEntry;
import com.teltenor.util.CommonUtils;

/**
 * 立即领取点击事件
 * 
 * 
 */
final class ClaimClickListener implements View.OnClickListener {
	final ClaimAdapter adapter;
	private final RankEntry item;

	ClaimClickListener(ClaimAdapter adapter, RankEntry task) {
		this.adapter = adapter;
		this.item = task;
	}

	public final void onClick(View view) {
		// Repeated quick taps are dropped, so only one claim message goes out.
		if (!CommonUtils.isFastClick()) {
			Message msg = adapter.handler.obtainMessage();
			msg.what = 2;
			// Message code 2 carries the entry's task id as the claim payload for the handler.
			msg.obj = item.getTaskId();
			adapter.handler.sendMessage(msg);
		}
	}
}

/*
 * Click handler for an entrust row's cancel link. Unless CommonUtils.isFastClick() reports true,
 * it posts message code 2 to the owning EntrustAdapter's handler. The message carries a HashMap
 * holding the order's id and type.
 */
package com.teltenor.adapter;

import android.os.Message;
import android.view.View;

import com.teltenor.model.ContestDetail;
import com.teltenor.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤单点击
 * 
 */
final class CancelClickListener implements View.OnClickListener {
	final EntrustAdapter adapter;
	private final ContestDetail order;

	CancelClickListener(EntrustAdapter adapter, ContestDetail order) {
		this.adapter = adapter;
		this.order = order;
	}

	/**
	 * 点击
	 * 
	 * @param view
	 */
	public final void onClick(View view) {
		if (!CommonUtils.isFastClick()) {
			Message msg = adapter.handler.obtainMessage();
			msg.what = 2;

			Map map = new HashMap();
			map.put("id", order.getId());
			map.put("type", order.getType());
			msg.obj = map;
			adapter.handler.sendMessage(msg);
		}
	}
}

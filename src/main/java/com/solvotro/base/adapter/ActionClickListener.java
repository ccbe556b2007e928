/*
 * Starts a BonusLoader for the clicked row of an ActionListAdapter, but only when that row's
 * StockTag has message type "2" and ServiceUtils.isThrottled returns false. The adapter's context,
 * handler and item list are read at click time.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.StockTag;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.BonusLoader;

final class ActionClickListener implements View.OnClickListener {
	final ActionListAdapter adapter;
	private final int position;

	ActionClickListener(ActionListAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public final void onClick(View view) {
		if ("2".equals(((StockTag)adapter.items.get(position)).getMsgType())
				&& !ServiceUtils.isThrottled()) {
			// getGiftId is parsed with Integer.parseInt, so a gift id that is not a whole number
			// throws NumberFormatException here.
			new BonusLoader(adapter.context, adapter.handler, 
					Integer.parseInt(((StockTag)adapter.items.get(position)).getGiftId()), position).start();
		}
	}
}

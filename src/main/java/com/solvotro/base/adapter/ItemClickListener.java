/*
 * Click handler for a stock row's action button. Unless ServiceUtils reports throttling, it starts
 * an ApplyGroupThread for the row's group id, using the adapter's context and handler.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.OrderInfo;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.ApplyGroupThread;

final class ItemClickListener implements View.OnClickListener {
	private final int position;
	final StockAdapter adapter;

	ItemClickListener(StockAdapter adapter,int position) {
		this.adapter=adapter;
		this.position=position;
	}

	public final void onClick(View view) {
		if(!ServiceUtils.isThrottled()){
		// The position was captured at bind time, and the group id string goes through
		// Integer.parseInt, so a non-numeric id throws NumberFormatException on the click.
		new ApplyGroupThread(this.adapter.context,this.adapter.handler,Integer.parseInt(((OrderInfo) this.adapter.items.get(this.position)).getGroupId())).start();
		}
		}
}

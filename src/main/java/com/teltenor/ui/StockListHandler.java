/*
 * Receives the record list's replies on the UI thread: 0 and -1 report bad data or an unreachable
 * server, and 1 carries the list. Each handled case first puts the refresh button back in place of
 * the progress bar when both were given.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.adapter.OrderAdapter;

import java.util.List;

final class StockListHandler extends Handler {
	final StockListFragment fragment;

	StockListHandler(StockListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		switch (msg.what) {
		case 0:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "数据异常!", Toast.LENGTH_SHORT)
					.show();
			break;
			
		case -1:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			// The list is stored even when it is null, so a later loadList(false, ...) fetches
			// again; only a non-null list gets a new adapter.
			fragment.stockList = (List)msg.obj;
			if(fragment.stockList != null) {
				OrderAdapter adapter = new OrderAdapter(fragment.getActivity(), fragment.stockList);
		   		fragment.listView.setDividerHeight(0);
				fragment.listView.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

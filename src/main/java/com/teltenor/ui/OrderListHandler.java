/*
 * Handles the order list's replies on the UI thread: failures (0 for bad data, -1 for an
 * unreachable server), a loaded list (1), a cancel request (2) and a finished cancel (3). Failures
 * and loads first hand the progress bar's place back to the refresh button when both were given. A
 * cancel request starts a RepealPendingThread with this same handler, so the thread's result can
 * come back here.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.adapter.EntrustAdapter;
import com.teltenor.bankbind.RepealPendingThread;
import com.teltenor.model.ContestDetail;

import java.util.List;
import java.util.Map;

final class OrderListHandler extends Handler {

	final OrderListFragment fragment;

	OrderListHandler(OrderListFragment fragment) {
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
			// Replaces both the cached list and its adapter, so a recreated view shows this list
			// without another load.
			fragment.orders = (List)msg.obj;
			fragment.orderAdapter = new EntrustAdapter(fragment.getActivity(), fragment.orders, fragment.handler);
	   		fragment.listView.setDividerHeight(0);
			fragment.listView.setAdapter(fragment.orderAdapter);
			break;
		case 3:
			// obj is the cancelled order's id, matched against getId on each entry; only the
			// first match is removed.
			int id = ((Integer)msg.obj).intValue();
			int size;
			if(fragment.orders != null) {
				size = fragment.orders.size();
				ContestDetail contestDetail;
				for(int i = 0; i < size; i++) {
					contestDetail = (ContestDetail)fragment.orders.get(i);
					if(id == contestDetail.getId()) {
						fragment.orders.remove(i);
						break;
					}
				}
			}
			// The list is redrawn and the toast shown even when no entry matched the id.
			fragment.orderAdapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), "撤单成功!", Toast.LENGTH_SHORT)
			.show();
			break;
		case 2:
			// obj is a map whose "id" and "type" entries are Integers; both are passed unchanged
			// to the cancel thread.
			Map objects = (Map) msg.obj;
			int repealId = ((Integer) objects.get("id"))
					.intValue();
			int repealType = ((Integer) objects.get("type"))
					.intValue();
			RepealPendingThread thread = new RepealPendingThread(fragment.getActivity(),
					fragment.handler, repealId, repealType);
			thread.start();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

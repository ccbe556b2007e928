/*
 * Handles SubscriptionFragment messages by msg.what. Code 1 stores a SubscriptionStore and
 * rebuilds the list, and 0 and -1 show error toasts. Codes 2 and 3 start SubscribeUserThread with
 * mode 0 or 1 for a Subscription. Codes 4 and 5 add the Subscription to the store or remove it,
 * then notify the adapter. Requests 2 and 3 pass fragment.loadHandler to the thread, so its
 * replies come back here.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.bankbind.SubscribeUserThread;
import com.teltenor.model.Subscription;
import com.teltenor.model.SubscriptionStore;

final class SubscriptionHandler extends Handler {
	private final SubscriptionFragment fragment;

	SubscriptionHandler(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		Subscription stock;
		switch (msg.what) {
		case 1:
			// 获取列表后刷新列表
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			fragment.subscriptions = ((SubscriptionStore) msg.obj);
			fragment.refreshList();
			break;
		case -1:
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "数据异常!", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// 订阅
			stock = (Subscription) msg.obj;
			new SubscribeUserThread(fragment.getActivity(), fragment.loadHandler, stock, 0).start();
			break;
		case 3:
			// 退订
			stock = (Subscription) msg.obj;
			new SubscribeUserThread(fragment.getActivity(), fragment.loadHandler, stock, 1).start();
			break;
		case 4:
			// 完成订阅后更新数据
			stock = (Subscription) msg.obj;
			Toast.makeText(fragment.getActivity(), "订阅成功!", Toast.LENGTH_SHORT).show();
			// The store is changed in place, and the adapter was built over this same store, so
			// notifying it updates the list without a new adapter.
			fragment.subscriptions.addSubscription(stock);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 5:
			// 完成退订后更新数据
			stock = (Subscription) msg.obj;
			Toast.makeText(fragment.getActivity(), "退订成功!", Toast.LENGTH_SHORT).show();
			fragment.subscriptions.removeSubscription(stock);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}

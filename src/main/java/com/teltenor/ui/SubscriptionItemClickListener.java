/*
 * Opens the detail page for a tapped subscription by passing its code to HostCallback.openDetail.
 */
package com.teltenor.ui;

import android.view.View;
import android.widget.AdapterView;

import com.teltenor.callback.HostCallback;
import com.teltenor.model.Subscription;

/**
 * 订阅列表点击.
 */
final class SubscriptionItemClickListener implements
		AdapterView.OnItemClickListener {
	private final SubscriptionFragment fragment;

	SubscriptionItemClickListener(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one, so position 0 is skipped. For example, position 3 reads the
		// subscription at index 2, and the last valid position equals the list size.
		if (position > 0
				&& position < fragment.subscriptionList.size() + 1) {
			Subscription stock = (Subscription) fragment.subscriptions
					.getSubscriptions().get(position - 1);
			String code = stock.getCode();
			if (fragment.getActivity() instanceof HostCallback) {
				HostCallback callback = (HostCallback) fragment.getActivity();
				callback.openDetail(code);

			}
		}
	}
}

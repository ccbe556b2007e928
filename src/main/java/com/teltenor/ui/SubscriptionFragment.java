/*
 * Lists the user's subscriptions. SubscribeRankThread loads a SubscriptionStore, which
 * SubscriptionHandler stores before calling refreshList. refreshList builds a SubscribeListAdapter
 * that shares loadHandler, so rows can post subscribe and unsubscribe requests, and it installs
 * SubscriptionItemClickListener.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;
import com.teltenor.R;
import com.teltenor.adapter.SubscribeListAdapter;
import com.teltenor.bankbind.SubscribeRankThread;
import com.teltenor.model.SubscriptionStore;

import java.util.List;

public final class SubscriptionFragment extends Fragment implements
		View.OnClickListener {

	private ListView listView;
	private UserInfo user;
	private DataAccess loader;
	/**
	 * Null until the first load reply; refreshList does nothing while it is null.
	 */
	SubscriptionStore subscriptions;
	ProgressBar progressBar;
	ImageButton retryButton;
	/**
	 * Created once and kept when the view is recreated; the load thread, the adapter and the
	 * subscribe threads all share it.
	 */
	Handler loadHandler;
	SubscribeListAdapter adapter;
	/**
	 * Taken by refreshList; the click listener uses its size to check positions.
	 */
	List subscriptionList;

	/**
	 * 刷新列表.
	 */
	final void refreshList() {
		if (subscriptions != null) {
			adapter = new SubscribeListAdapter(getActivity(), subscriptions,
					loadHandler);
			listView.setAdapter(adapter);
			subscriptionList = subscriptions.getSubscriptions();
			listView.setOnItemClickListener(new SubscriptionItemClickListener(
					this));
		}
	}

	public void loadSubscriptions(boolean refresh, ProgressBar bar,
			ImageButton button) {
		// With refresh false this loads only while nothing is loaded yet.
		if (subscriptions == null || refresh) {
			if (bar != null && button != null) {
				progressBar = bar;
				retryButton = button;
				bar.setVisibility(View.VISIBLE);
				button.setVisibility(View.GONE);
			}
			new SubscribeRankThread(getActivity(), loadHandler).start();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 载入布局
		View view = inflater.inflate(R.layout.fragment_subscription, container,
				false);
		user = UserInfo.getInstance(getActivity());
		loader = new DataAccess(getActivity().getApplicationContext());

		listView = (ListView) view.findViewById(R.id.list);

		if (loadHandler == null) {
			loadHandler = new SubscriptionHandler(this);
		}

		loadSubscriptions(false, null, null);
		// When the view is recreated this shows the store held from an earlier load at once; on
		// first creation subscriptions is null and nothing happens.
		refreshList();

		return view;
	}
}

/*
 * Shows the user's pending orders in a list. loadOrders starts a PendingOrdersThread whose replies
 * go to OrderListHandler, which fills orders and orderAdapter. When the view is recreated, the
 * fragment reuses that cached adapter. A load runs only when nothing is cached or a refresh is
 * asked for, and the progress bar and refresh button passed in are stored so the handler can swap
 * them back.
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

import com.teltenor.R;
import com.teltenor.adapter.EntrustAdapter;
import com.teltenor.bankbind.PendingOrdersThread;

import java.util.List;

public final class OrderListFragment extends Fragment {

	EntrustAdapter orderAdapter;

	List orders = null;

	Handler handler;

	ListView listView;
	
	ProgressBar progressBar;
	
	ImageButton refreshButton;

	public final void loadOrders(boolean refresh, ProgressBar progressBar, ImageButton refreshButton) {
		if(this.orders == null || refresh) {
			// The two views are stored and toggled only as a pair. The first load from
			// onCreateView passes nulls and shows no indicator.
			if(progressBar != null && refreshButton != null) {
				this.progressBar = progressBar;
				this.refreshButton = refreshButton;
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
			}
			PendingOrdersThread orderThread = new PendingOrdersThread(this.getActivity(), this.handler);
			orderThread.start();
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View myFragmentView = inflater.inflate(R.layout.order_list, container,
				false);

		listView = (ListView) myFragmentView.findViewById(R.id.order_list);

		// The handler must exist before loadOrders runs, because the thread is given it to reply
		// to.
		if(this.handler== null) {
			this.handler= new OrderListHandler(this);
		}

		this.loadOrders(false, null, null);
		// A view made again over cached orders shows them at once.
		if (this.orderAdapter != null) {
			listView.setDividerHeight(0);
			listView.setAdapter(this.orderAdapter);
		}
		
		return myFragmentView;
	}
}

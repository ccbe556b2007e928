/*
 * Shows a record list fetched by a HistoryRecordThread, whose replies StockListHandler turns into
 * the list. Loading follows the same rule as the order list: it runs only when no list is cached
 * or a refresh is asked for. While it runs, the given progress bar replaces the refresh button
 * until the handler swaps them back.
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
import com.teltenor.bankbind.HistoryRecordThread;

import java.util.List;

public final class StockListFragment extends Fragment {
	ListView listView;

    private Handler handler;

    List stockList = null;
    
    ProgressBar progressBar;
    
    ImageButton refreshButton;

	public final void loadList(boolean refresh,  ProgressBar progressBar, ImageButton refreshButton) {
		if(this.stockList == null || refresh) {
			// Views are stored only as a pair; the first load from onCreateView passes none and
			// shows no indicator.
			if(progressBar != null && refreshButton != null) {
				this.progressBar = progressBar;
				this.refreshButton = refreshButton;
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
			}
			HistoryRecordThread historyRecordThread = new HistoryRecordThread(this.getActivity(),
					this.handler);
			historyRecordThread.start();
		}
	}
    
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View myFragmentView = inflater.inflate(R.layout.stock_list, container,
				false);
		listView = (ListView) myFragmentView.findViewById(R.id.stock_list);

		// Created before loadList, because the thread needs a handler to reply to.
		if(this.handler== null) {
			this.handler= new StockListHandler(this);
		}

        // A recreated view with a cached list starts no thread and gets no adapter here.
        this.loadList(false, null, null);
		
		return myFragmentView;
	}
}

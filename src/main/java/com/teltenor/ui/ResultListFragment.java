/*
 * Shows a list of task entries and reloads it each time its view is created. One ResultHandler is
 * kept across view re-creation, and a new TaskListThread is started with it. The handler later
 * fills items and adapter and attaches the adapter to listView, which is why those fields are
 * package-visible.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltenor.R;
import com.teltenor.adapter.ClaimAdapter;
import com.teltenor.bankbind.TaskListThread;

import java.util.List;

public final class ResultListFragment extends Fragment {
	ClaimAdapter adapter;
	List items = null;
	Handler handler;
	ListView listView;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_result_list,
				container, false);

		// extract refers
		this.listView = (ListView) view.findViewById(R.id.list_container);

		// load data
		if (this.handler == null) {
			this.handler = new ResultHandler(this);
		}
		new TaskListThread(this.getActivity(), this.handler).start();

		return view;
	}
}

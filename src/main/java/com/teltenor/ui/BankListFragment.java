/*
 * Shows a list fetched in the background. Each time the view is created it starts a
 * NoticeListThread, and BankListHandler puts that thread's result into the list view.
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
import com.teltenor.bankbind.NoticeListThread;

import java.util.List;

public final class BankListFragment extends Fragment {
	private Handler handler;
	ListView listView;
	/**
	 * Stays null until BankListHandler stores a successful reply.
	 */
	List bankList=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banklist, container, false);
		listView=(ListView)view.findViewById(R.id.bankcard_info_lsitview);
		if(handler == null)
			handler = new BankListHandler(this);
		
		new NoticeListThread(getActivity(), handler).start();
		return view;
	}
}

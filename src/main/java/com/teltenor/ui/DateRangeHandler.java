package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/*
 * message handler
 */
final class DateRangeHandler extends Handler {
	/**
	 * Turns MoneyListThread replies into UI: -1 and 0 show error toasts, 1 passes the record list
	 * to showResults.
	 */
	final DateRangeFragment fragment;

	DateRangeHandler(final DateRangeFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(final Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (this.fragment.getActivity() == null)
			return;
		switch (msg.what) {
		case -1:
			// connection error
			Toast.makeText(this.fragment.getActivity(), "无法连接服务器!",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// data error
			Toast.makeText(this.fragment.getActivity(), "数据异常!",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// show results
			this.fragment.showResults((List) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

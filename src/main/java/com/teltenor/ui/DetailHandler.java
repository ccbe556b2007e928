/*
 * Hands replies from the detail and history threads to TabDetailFragment on the thread that
 * created this handler, choosing by msg.what. Code 1 stores an Announcement and calls showDetail,
 * 2 stores the holders list and calls showHolders, and -1 and 0 show the connection and data error
 * toasts.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltenor.model.Announcement;

import java.util.List;

final class DetailHandler extends Handler {
	private final TabDetailFragment fragment;

	DetailHandler(TabDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		// Other what values are ignored.
		switch (msg.what) {
		case 1:
			fragment.detail = ((Announcement) msg.obj);
			fragment.showDetail();
			break;
		case 2:
			fragment.holders = (List) msg.obj;
			fragment.showHolders();
			break;
		case -1:
			Toast.makeText(fragment.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(fragment.getActivity(), "数据异常!", Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}

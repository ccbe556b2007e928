package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Results of BindBankCardFragment requests: -1 and 0 show error toasts, 1 reports success, 2 shows
 * a server text and then notifies the fragment.
 */
final class MainHandler extends Handler {
	final BindBankCardFragment fragment;

	MainHandler(final BindBankCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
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
			this.fragment.startCountdown();
			break;
		case 2:
			// For what 2 the message object must be a String, which is shown as is.
			final String result = (String) msg.obj;
			Toast.makeText(this.fragment.getActivity(), result,
					Toast.LENGTH_SHORT).show();
			this.fragment.notifyBankCardBound();
			break;
		case 3:
			// a wrong SMS code: the form stays for another try
			Toast.makeText(this.fragment.getActivity(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

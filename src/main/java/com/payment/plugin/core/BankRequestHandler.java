/*
 * Takes an error string from a message's obj and passes it to the sender's response listener, if
 * one is set.
 */
package com.payment.plugin.core;

import android.os.Handler;
import android.os.Message;

final class BankRequestHandler extends Handler {
	final BankRequestSender owner;

	BankRequestHandler(BankRequestSender sender) {
		owner = sender;
	}

	@Override
	public final void handleMessage(Message msg) {
		String error = (String) msg.obj;
		if (owner.responseListener != null) {
			owner.responseListener.errorCallBack(error);
		}
	}
}

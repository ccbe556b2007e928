/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import android.content.Context;

import com.unionpay.upomp.lthj.plugin.ui.UIResponseListener;

import java.util.ArrayList;
import java.util.List;

/** Sends requests to the plug-in's service; there is none here, so each one comes back as an error. */
public class BankRequestSender {
	private static final BankRequestSender instance = new BankRequestSender();
	UIResponseListener responseListener;
	/** The requests sent, in order. */
	public final List<RequestPacket> sent = new ArrayList<RequestPacket>();
	private BankRequestHandler handler;

	public static BankRequestSender getInstance() {
		return instance;
	}

	public void send(RequestPacket request, UIResponseListener listener, Context context, boolean showDialog, boolean wait) {
		sent.add(request);
		responseListener = listener;
		if (handler == null) {
			handler = new BankRequestHandler(this);
		}
		handler.sendMessage(handler.obtainMessage(0, "银联支付服务不可用"));
	}

	void onDialogConfirm() {
		responseListener = null;
	}
}

/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.plugin.model;

import android.content.Context;

/** A packet's header: the application it is for and the caller's package. */
public class HeadData {
	public String application;
	public String packageName;

	public static HeadData createHeadData(String application, Context context) {
		HeadData head = new HeadData();
		head.application = application;
		head.packageName = context.getPackageName();
		return head;
	}
}

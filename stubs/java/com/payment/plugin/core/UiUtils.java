/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import android.content.Context;
import android.widget.Toast;

/** The plug-in's messages and card-type names. */
public class UiUtils {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** "01" a debit card, "02" a credit card. */
	public static String formatPanType(String panType) {
		return "02".equals(panType) ? "信用卡" : "借记卡";
	}
}

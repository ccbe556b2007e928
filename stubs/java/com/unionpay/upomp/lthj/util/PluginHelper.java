/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * it takes the payment request and pays nothing, so every purchase stays unpaid. Only a test may look at what it
 * was handed.
 */
package com.unionpay.upomp.lthj.util;

import android.content.Context;
import android.os.Bundle;

public class PluginHelper {
	/** The last request handed to the plug-in. */
	public static Bundle lastRequest;

	public static void LaunchPlugin(Context context, Bundle request) {
		lastRequest = request;
	}
}

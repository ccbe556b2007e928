/*
 * Stand-in for ShareSDK (cn.sharesdk), which no package registry serves: the app's shares go to Android's own
 * share sheet (see OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here; the real ShareSDK sets up its platforms.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}

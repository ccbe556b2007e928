/*
 * Application subclass that only carries mutable static fields with their starting values; it
 * overrides no Application callback.
 */
package com.solvotro.service;

import android.app.Application;
import android.graphics.Bitmap;

public class DataApplication extends Application {
	public static int loginGift = 0;
	public static int newParty = 0;
	public static long refreshDelay = 1500L;
	public static long lastRefreshTime = 0L;
	public static long lastUpdateTime = 0L;
	public static int retryCount = 0;
	public static Bitmap defaultAvatar = null;
	public static int pageIndex = 1;
	public static int yearId = 0;
	public static int packageId = 0;
	public static int exerciseIndex = 1;
}

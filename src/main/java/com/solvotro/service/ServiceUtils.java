/*
 * Static helpers for the service code: bitmap download over HTTP, debug printing gated by
 * ServerConfig.enabled, a time-window throttle, string and number formatting, and lookup maps. The
 * maps turn codes into drawable ids or labels, are built on first use, and are reused after that.
 * Both isThrottled overloads share the static lastCallTime.
 */
package com.solvotro.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvotro.R;
import com.solvotro.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceUtils {
	private static long lastCallTime;
	public static Map iconMap = null;
	public static Map medalMap = null;
	public static Map rankIconMap = null;
	public static Map categoryNames = null;
	private static final java.util.concurrent.locks.ReentrantLock mapLock = new java.util.concurrent.locks.ReentrantLock();

	/** Holds the icon maps for one update; endUpdate releases them. */
	public static void beginUpdate() {
		mapLock.lock();
	}

	/**
	 * unlock throws IllegalMonitorStateException unless this thread holds mapLock. The lock is
	 * reentrant, so every beginUpdate needs one endUpdate on the same thread.
	 */
	public static void endUpdate() {
		mapLock.unlock();
	}

	public static double roundToOneDecimal(double value) {
		// Rounds half up to one decimal: 1.25 -> 12.5 -> 13 -> 1.3, while -1.25 -> -12.5 -> -12 ->
		// -1.2.
		return (double) Math.round(value * 10D) / 10D;
	}

	/**
	 * Returns 1..count in random order, comma-separated, by drawing and removing a random
	 * remaining element; count 3 may give "2,3,1". count must be at least 1, because the loop
	 * reads the list before checking its size.
	 */
	public static String shuffledIndices(int count) {
		List idList = new ArrayList();
		for (int i = 1; i <= count; i++) {
			idList.add(i);
		}
		StringBuffer sb = new StringBuffer();
		do {
			int size = idList.size();
			int fetched = (int) (Math.random() * size);
			sb = sb.append(idList.get(fetched).toString() + ",");
			// remove(int) removes by position, and fetched is a position.
			idList.remove(fetched);
		} while (idList.size() > 0);
		String idlist = sb.toString();
		return idlist.substring(0, idlist.length() - 1);
	}

	public static void logDebug(String msg) {
		if (ServerConfig.enabled) {
			System.out.println(msg);
		}
	}

	public static boolean isThrottled(long duration) {
		long current = System.currentTimeMillis();
		// A false result records the time and a true one does not, so a burst is measured from its
		// first accepted call. A gap of 0 ms, or a clock moving back, counts as not throttled.
		if (0 < current - lastCallTime && current - lastCallTime < duration) {
			return true;
		} else {
			lastCallTime = current;
			return false;
		}
	}

	public static boolean isThrottled() {
		long current = System.currentTimeMillis();
		if (0 < current - lastCallTime && current - lastCallTime < 1000) {
			return true;
		} else {
			lastCallTime = current;
			return false;
		}
	}

	public static boolean isLevelEligible(String type, int levelCode) {
		// Each type code has its own inclusive threshold: "2" with 5400 is true and with 5399 is
		// false. Any other type, null included, gives false.
		return (("1".equals(type)) && levelCode >= 1100) || (("2".equals(type)) && levelCode >= 5400)
				|| (("3".equals(type)) && levelCode >= 10600);
	}

	private static byte[] readStream(InputStream input) throws IOException {
		byte[] buffer = new byte[1024];
		int size = 0;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((size = input.read(buffer)) != -1) {
			output.write(buffer, 0, size);
		}
		output.close();
		return output.toByteArray();
	}

	public static String formatNumber(double value) {
		// Formats the rounded value in the default locale without grouping: 1234.56 gives "1234.6"
		// where '.' is the decimal separator.
		NumberFormat formatter = java.text.NumberFormat.getInstance();
		formatter.setGroupingUsed(false);
		return formatter.format(roundToOneDecimal(value));
	}

	public static String extractJson(String input) {
		// Keeps everything from the first "{" through the last "}": "x{a{b}}y" gives "{a{b}}".
		// Text without "{" makes substring throw.
		int startIndex = input.indexOf("{");
		int endIndex = input.lastIndexOf("}");
		return input.substring(startIndex, endIndex + 1);
	}

	public static String takeFiveFrom(String input, int index) {
		String[] sourceArray = input.split(",");
		StringBuffer buffer = new StringBuffer();
		// Joins five items starting at index: "a,b,c,d,e,f" with 1 gives "b,c,d,e,f". Fewer than
		// index + 5 items throws.
		for (int i = index; i < index + 5; i++) {
			buffer.append(sourceArray[i] + ",");
		}
		String txtBuilder = buffer.toString();
		return txtBuilder.substring(0, txtBuilder.length() - 1);
	}

	public static void initIconMap() {
		if (iconMap == null) {
			iconMap = new HashMap();
			// The null check means the map is built only once. Keys "" and "0" share the drawable
			// of "1".
			iconMap.put("", R.drawable.figure01);
			iconMap.put("0", R.drawable.figure01);
			iconMap.put("1", R.drawable.figure01);
			iconMap.put("2", R.drawable.figure02);
			iconMap.put("3", R.drawable.figure03);
			iconMap.put("4", R.drawable.figure04);
			iconMap.put("5", R.drawable.figure05);
			iconMap.put("6", R.drawable.figure06);
			iconMap.put("7", R.drawable.figure07);
			iconMap.put("8", R.drawable.figure08);
			iconMap.put("9", R.drawable.figure09);
			iconMap.put("10", R.drawable.figure10);
			iconMap.put("11", R.drawable.figure11);
			iconMap.put("12", R.drawable.figure12);
			iconMap.put("13", R.drawable.figure13);
			iconMap.put("14", R.drawable.figure14);
			iconMap.put("15", R.drawable.figure15);
		}
	}

	public static Bitmap downloadBitmap(String url) {
		Bitmap image = null;
		try {
			URL _url = new URL(url);
			HttpURLConnection _con = (HttpURLConnection) _url.openConnection();
			_con.setRequestMethod("GET");
			_con.setConnectTimeout(5000);
			// This blocks on the network, so it belongs on a background thread such as
			// doInBackground. Any exception, or a body BitmapFactory cannot decode, yields null.
			InputStream inputStream = _con.getInputStream();
			byte[] imgData = readStream(inputStream);
			if (imgData != null) {
				image = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	public static void initMedalIconMap() {
		if (medalMap == null) {
			medalMap = new HashMap();
			medalMap.put(0, R.drawable.shuzi0);
			medalMap.put(1, R.drawable.one_rank);
			medalMap.put(2, R.drawable.two_runk);
			medalMap.put(3, R.drawable.three_rank);
			medalMap.put(4, R.drawable.shuzi4);
			medalMap.put(5, R.drawable.shuzi5);
			medalMap.put(6, R.drawable.shuzi6);
			medalMap.put(7, R.drawable.shuzi7);
			medalMap.put(8, R.drawable.shuzi8);
			medalMap.put(9, R.drawable.shuzi9);
		}
	}

	public static String formatTimestamp(String input) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Appending "000" reads input as seconds, so "1" becomes 1000 ms. Non-numeric input throws
		// NumberFormatException, and the default time zone applies.
		long ms = Long.parseLong(input + "000");
		Date date = new Date(ms);
		return sdf.format(date);
	}

	public static void initRankIconMap() {
		if (rankIconMap == null) {
			rankIconMap = new HashMap();
			rankIconMap.put(0, R.drawable.shuzi0);
			rankIconMap.put(1, R.drawable.shuzi1);
			rankIconMap.put(2, R.drawable.shuzi2);
			rankIconMap.put(3, R.drawable.shuzi3);
			rankIconMap.put(4, R.drawable.shuzi4);
			rankIconMap.put(5, R.drawable.shuzi5);
			rankIconMap.put(6, R.drawable.shuzi6);
			rankIconMap.put(7, R.drawable.shuzi7);
			rankIconMap.put(8, R.drawable.shuzi8);
			rankIconMap.put(9, R.drawable.shuzi9);
		}
	}

	public static String getCategoryName(String code) {
		if (categoryNames == null) {
			categoryNames = new HashMap();
			categoryNames.put("0", "\u5708\u4e3b\u5e26\u5f92\u5f1f");
			categoryNames.put("1", "\u9ad8\u624b\u4ea4\u6d41");
			categoryNames.put("2", "\u6295\u8d44\u987e\u95ee");
		}
		// Unknown codes give null.
		return (String) categoryNames.get(code);
	}

	public static String toHalfWidth(String src) {
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 becomes 32, and each char from 65281 to 65374 drops by 65248, so 65281 becomes
			// 33. All other chars pass through unchanged.
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}

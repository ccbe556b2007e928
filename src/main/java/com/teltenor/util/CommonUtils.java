/*
 * Static helpers for two-decimal rounding, numeric parsing, formatting seconds-based timestamps,
 * guarding against rapid repeat clicks, and checking mobile-number format. Only isFastClick keeps
 * state, in the static lastClickTime that every caller shares.
 */
package com.teltenor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils
{
	private static long	lastClickTime;
	
	public static double round(double d)
	{
		// Math.round rounds half up, e.g. 3.14159 becomes 314.159, then 314, then 3.14.
		return (double) (Math.round(d * 100)) / 100;
	}
	
	public static int parseInt(String value)
	{
		// Parsing as double first accepts decimal text and truncates toward zero, so "12.9" gives
		// 12; non-numeric text throws NumberFormatException.
		return (int) Double.parseDouble(value);
	}
	
	public static String formatTimestamp(String seconds, String format)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Appending "000" turns seconds into milliseconds as text, e.g. "1500" becomes 1500000.
		String curSecondsString = seconds + "000";
		long curMillisecondsLong = Long.parseLong(curSecondsString);
		return dateFormat.format(new Date(curMillisecondsLong));
	}
	
	/**
	 * 防止重复点击，用最后一次点击的时间戳来判断是否快速点击,若快速则不处理，反之处理点击事件
	 */
	public static boolean isFastClick()
	{
		boolean curResult = false;
		long curCurrentTime = System.currentTimeMillis();
		long curTimeIntervalLong = curCurrentTime - lastClickTime;
		// A click counts as fast only within 1000 ms of the last accepted click. Fast clicks do
		// not move lastClickTime, so the window is measured from the last accepted click.
		if (0 < curTimeIntervalLong && curTimeIntervalLong < 1000)
		{
			curResult = true;
		}
		else
		{
			lastClickTime = curCurrentTime;
		}
		return curResult;
	}
	
	/**
	 * 判断填入的电话号码是否为手机号码
	 * 
	 **/
	public static boolean isMobileNumber(String mobileNumString)
	{
		// Matches 11 digits starting 13x, 18x or 15x, where the digit after 15 may be anything
		// except 4.
		String expression = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		CharSequence inputStr = mobileNumString;
		Pattern curPattern = Pattern.compile(expression);
		Matcher curMatcher = curPattern.matcher(inputStr);
		if (curMatcher.find())
		{
			return true;
		}
		return false;
	}
}

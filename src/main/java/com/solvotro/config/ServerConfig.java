/*
 * Mutable static server settings; setBaseUrl normalizes an address to end with a slash and carry a
 * scheme.
 */
package com.solvotro.config;

import java.util.ArrayList;

public final class ServerConfig {
	public static boolean enabled = false;
	public static String host = "203.0.113.10";
	public static String port = "9090";
	public static String baseUrl = "";
	public static ArrayList serverList = null;

	public static void setBaseUrl(String url) {
		if (!url.endsWith("/")) {
			url = url + "/";
		}
		if (url.indexOf("http") == -1) {
			baseUrl = "http://" + url;
			return;
		}
		baseUrl = url;
	}
}

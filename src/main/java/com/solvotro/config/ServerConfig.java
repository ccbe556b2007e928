package com.solvotro.config;

import java.util.ArrayList;

public final class ServerConfig {
	public static boolean enabled = false;
	public static String host = "203.0.113.10";
	public static String port = "9090";
	public static String baseUrl = "";
	public static ArrayList serverList = null;

	public static void setBaseUrl(String paramString) {
		if (!paramString.endsWith("/")) {
			paramString = String.valueOf(paramString) + "/";
		}
		if (paramString.indexOf("http") == -1) {
			baseUrl = "http://" + paramString;
			return;
		}
		baseUrl = paramString;
	}
}

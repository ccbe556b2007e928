/*
 * Static endpoint addresses. The business and data interfaces are built from serverBase once, in
 * the static initializer, so changing serverBase later does not update them.
 */
package com.solvotro.config;

public final class ApiUrls {
	public static String serverBase = "http://app3.stockgame.example:9080";

	public static String bizUrl = "";
	public static String dataUrl = "";
	public static String weiboUrl = "";
	public static String versionUrl ="";
	
	static {
		bizUrl = serverBase + "/bizlayer/bizinterface.php";
		dataUrl = serverBase + "/bizlayer/datainterface.php";
		versionUrl ="http://k.stockgame.example/version.xml";
		weiboUrl="http://k.stockgame.example/weibo/weibo.php";
	}
}

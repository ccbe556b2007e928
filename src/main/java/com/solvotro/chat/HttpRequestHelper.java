package com.solvotro.chat;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 聊天 HTTP 请求: a POST to the url and the client that sends it, with connect and read time limits.
 */
public final class HttpRequestHelper {
	public HttpPost httpPost;
	public HttpClient httpClient;

	public HttpRequestHelper(String url, Context context) {
		httpPost = new HttpPost(url);
		httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		// Allows 10 seconds to connect and 20 seconds of waiting for data, so a stalled server
		// raises an exception instead of blocking.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
	}
}

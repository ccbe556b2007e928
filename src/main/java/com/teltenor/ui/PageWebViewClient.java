/*
 * Keeps link navigation inside the fragment: each URL is loaded into the same WebView, and
 * returning true stops the system from handling it elsewhere.
 */
package com.teltenor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
	final WebPageFragment fragment;

	PageWebViewClient(final WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		this.fragment.webView.loadUrl(url);
		return true;
	}
}

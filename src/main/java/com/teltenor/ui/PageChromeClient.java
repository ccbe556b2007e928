/*
 * Receives page-load progress from the fragment's WebView and ignores it.
 */
package com.teltenor.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PageChromeClient extends WebChromeClient {
	final WebPageFragment fragment;

	PageChromeClient(final WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
	}
}

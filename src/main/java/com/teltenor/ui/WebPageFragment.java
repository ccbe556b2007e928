/*
 * Hosts a WebView that shows the pages passed to loadPage, and keeps link navigation inside that
 * WebView through PageWebViewClient.
 */
package com.teltenor.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltenor.R;

public final class WebPageFragment extends Fragment {
	private TextView titleView;
	WebView webView;

	public final void loadPage(final String uri) {
		// Before onCreateView the call is ignored, not queued. The clients are installed after
		// loadUrl is called, and each call replaces them with new instances.
		if (this.webView != null) {
			this.webView.loadUrl(uri);
			this.webView.setWebViewClient(new PageWebViewClient(this));
			this.webView.setWebChromeClient(new PageChromeClient(
					this));
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// fill UI
		final View view = inflater.inflate(R.layout.fragment_web_page,
				container, false);

		// reset refers
		this.webView = (WebView) view.findViewById(R.id.web_container);
		this.webView.setBackgroundColor(Color.parseColor("#211e1b"));
		this.titleView = (TextView) view.findViewById(R.id.page_title);

		return view;
	}
}

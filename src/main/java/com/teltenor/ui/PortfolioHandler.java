/*
 * Receives UserInfoThread replies for PortfolioFragment and chooses by msg.what. Code 1 stores the
 * portfolio and calls updateViews, 0 and -1 show the data and connection error toasts, and 2
 * passes a String to setMessage. Codes 1, 0 and -1 also hide the progress bar and show the retry
 * button when loadPortfolio stored both.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.model.Announcement;

final class PortfolioHandler extends Handler {
	private final PortfolioFragment fragment;

	PortfolioHandler(PortfolioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		switch (msg.what) {
		case 1:
			// 获取数据后更新视图
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			fragment.portfolio = (Announcement) msg.obj;
			fragment.updateViews();
			break;
		case -1:
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT)
					.show();
			break;
		case 0:
			if (fragment.progressBar != null && fragment.retryButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.retryButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(fragment.getActivity(), "数据异常!", Toast.LENGTH_SHORT)
					.show();

			break;
		case 2:
			// Case 2 leaves the progress bar and retry button as they are.
			String message = (String) msg.obj;
			fragment.setMessage(message);

			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * Calls requestData, then reposts itself on the fragment's refreshHandler every 5000 ms until it
 * is removed.
 */
package com.teltenor.ui;

/**
 * 定时刷新任务.
 */
final class RefreshTask implements Runnable {
	private final PortfolioFragment fragment;

	RefreshTask(PortfolioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestData();
		fragment.refreshHandler.postDelayed(this, 5000);
	}
}

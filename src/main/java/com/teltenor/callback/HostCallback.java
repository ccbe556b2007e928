/*
 * Declares the actions a host screen offers to the pages it contains: navigation to other pages,
 * rule and order screens, sharing, withdrawal checks, and a refresh button that works with a
 * progress bar.
 */
package com.teltenor.callback;

import android.widget.ImageButton;
import android.widget.ProgressBar;

public abstract interface HostCallback {
	public abstract void openDetail(String title);
	
	public abstract void openTrendPage(int type, String title);
	
	public abstract void showWithdrawRules();

	public abstract void checkWithdraw();
	
	public abstract void refresh(ProgressBar progressBar, ImageButton refreshButton);
	
	public abstract void share();
	
	public abstract void showOrders();
	
	public abstract void bindRefreshButton(ImageButton refreshButton);
	
	public abstract void showTradeRules();
	
	public abstract void showHome();
	
}

package com.teltenor.callback;

import android.widget.ImageButton;
import android.widget.ProgressBar;

public abstract interface HostCallback {
	public abstract void setTitle(String title);
	
	public abstract void switchPage(int pageIndex, String title);
	
	public abstract void closePage();

	public abstract void showDialog();
	
	public abstract void showLoading(ProgressBar pb, ImageButton ib);
	
	public abstract void goBack();
	
	public abstract void refreshData();
	
	public abstract void bindButton(ImageButton ib);
	
	public abstract void showLogin();
	
	public abstract void showHome();
	
}

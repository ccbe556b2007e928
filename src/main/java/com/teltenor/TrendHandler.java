/*
 * Runs message 1, posted by DelayedSendThread, on the UI thread, loading its string as a page in
 * TrendMainActivity's WebPageFragment; every other code is ignored.
 */
package com.teltenor;

import android.os.Handler;
import android.os.Message;

import com.teltenor.ui.WebPageFragment;

final class TrendHandler extends Handler{

	final TrendMainActivity activity;
	
	TrendHandler(final TrendMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		String messageString;
		switch(msg.what)
		{
		case 1:
			
			messageString = (String) msg.obj;
			((WebPageFragment)this.activity.webPageFragment).loadPage(messageString);
			
			break;
			
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
}

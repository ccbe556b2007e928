/*
 * Turns worker-thread messages into UI actions for ContestsMainActivity, on the thread that
 * created it: codes -1, 0 and 3 show toasts, 1 stores an Announcement, 2 passes text to the
 * portfolio page, and 4 opens the withdraw page.
 */
package com.teltenor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltenor.model.Announcement;
import com.teltenor.ui.PortfolioFragment;

final class MainHandler extends Handler{

	final ContestsMainActivity activity;
	
	MainHandler(final ContestsMainActivity main)
	{
		this.activity = main;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		String message;
		
		switch(msg.what)
		{
		case -1:
			
			message = "无法连接服务器!";
			Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
			
			break;
			
		case 0:
			message = "数据异常!";
			Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
			break;				

		case 1:
			this.activity.stockInfo = ((Announcement) msg.obj);

			break;
			
		case 2:
			
			message = (String) msg.obj;			
			((PortfolioFragment)this.activity.portfolioFragment).setMessage(message);
			break;
			
		case 3:

			message = (String) msg.obj;
			Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
			break;
			
		case 4:

			// Type 6 selects the withdraw branch of TrendMainActivity's onCreate.
			this.activity.startTrendActivity(6, "提现");
			break;
			
		default:
			break;
			
		}

		super.handleMessage(msg);
	}
}

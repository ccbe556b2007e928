/*
 * Dismisses the user's current group through DismissGroup, using the group id stored in UserInfo,
 * and tells the Handler the outcome. On result 0 the stored group value is reset to 0 and saved
 * before what 5 is sent. Any other result, or a null reply, sends what 99 and leaves the stored
 * group value unchanged.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

/**
 * 描述：解散股友圈的线程
 * 
 */
public final class DismissGroupThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;

	public DismissGroupThread(Context context, Handler handler)
	{
		this.handler = handler;
		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		parameters.addParam("groupid", user.getInGroup());

		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "DismissGroup", parameters, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
				// EnterGroupThread and the trading-share threads skip their calls unless this
				// value is above 0, so 0 acts as "no group".
				user.setInGroup(0);
				user.save();

				msg.what = 5;
			}
			else
			{
				msg.what = 99;
			}
		}
		else
		{
			msg.what = 99;
		}

		handler.sendMessage(msg);
	}
}

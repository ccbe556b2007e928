/*
 * Sends an ApplyGroup SOAP request for the given group on a background thread, using the current
 * user's id and token. The reply's result code picks the message's what value, and the message is
 * always sent to the Handler.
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
 * 描述：申请加入股友圈的线程
 * 
 */
public final class ApplyGroupThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;
	private int			groupId;

	public ApplyGroupThread(Context context, Handler handler, int groupId)
	{
		this.handler = handler;
		this.groupId = groupId;
		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		parameters.addParam("groupid", groupId);

		// A null reply is handled like an unknown result code, giving what 0.
		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "ApplyGroup", parameters, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
				// On result 0 the stored group value becomes -1 and is saved before the Handler
				// receives what 2.
				user.setInGroup(-1);
				user.save();

				msg.what = 2;
			}
			else if ("10".equals(result))
			{
				// For result 10, obj carries ready-made text saying the circle is full, so the UI
				// can show it directly.
				msg.obj = "圈子人数已满！";
				msg.what = 4;
			}
			else
			{
				msg.what = 0;
			}
		}
		else
		{
			msg.what = 0;
		}

		handler.sendMessage(msg);
	}
}

/*
 * Submits an AuditAdvice decision on one member's request to join the user's current group, then
 * reports to the Handler. The group id comes from the stored user state, not from the caller. When
 * the SOAP call returns null, no message is sent at all.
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
 * 描述：审核用户入圈申请的线程
 * 
 */
public final class AuditAdviceThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;
	private String		memberId;
	private int			agree;

	public AuditAdviceThread(Context context, Handler handler, String memberId, int agree)
	{
		this.handler = handler;
		this.memberId = memberId;
		this.agree = agree;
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
		parameters.addParam("memberid", memberId);
		parameters.addParam("agree", agree);

		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "AuditAdvice", parameters, ServerConfig.enabled);
		if (jo != null)
		{
			Message msg = handler.obtainMessage();

			String result = jo.getProperty("result").toString();
			// Result "0" is the accepted advice; other codes give 5.
			if ("0".equals(result))
			{
				msg.what = 12;

				// Only agree == 1 counts as approval; any other value, such as 0 or 2, yields the
				// rejection text. Example obj for member u123 approved: "u123,同意加入圈子".
				if (agree == 1)
					msg.obj = memberId + "," + "同意加入圈子";
				else
					msg.obj = memberId + "," + "拒绝加入圈子";
			}
			else
			{
				msg.what = 5;
			}

			handler.sendMessage(msg);
		}

	}
}

/*
 * Reports a final profit to the server through SendTradingShareEnd, but only while the stored
 * group id is above 0. The reply is ignored and no Handler is used, so the caller gets no outcome.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

/**
 * 描述：上传比赛结束信息至服务器的线程
 * 
 */
public final class SendTradingShareEndThread extends Thread
{
	private UserInfo	user;
	private int			profit;

	public SendTradingShareEndThread(Context context, int profit)
	{
		user = UserInfo.getInstance(context);
		this.profit = profit;
	}

	@Override
	public final void run()
	{
		super.run();

		int inGroup = user.getInGroup();
		if (inGroup > 0)
		{
			SoapParams parameters = new SoapParams();
			parameters.addParam("userid", user.getUserId());
			parameters.addParam("token", user.getToken());
			parameters.addParam("groupid", inGroup);
			// profit is the int passed to the constructor, sent unchanged.
			parameters.addParam("profit", profit);

			SoapClient.call(ServerConfig.baseUrl, "SendTradingShareEnd", parameters, ServerConfig.enabled);
		}
	}
}

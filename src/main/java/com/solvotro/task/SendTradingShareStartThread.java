/*
 * Asks the server through SendTradingShareStart to begin a trading share for the user's current
 * group. On success it updates the user's gold and tells the Handler which kline to play. Nothing
 * is sent, not even a message, unless the stored group id is above 0. Results 6 (not enough gold)
 * and 10 (someone is already leading) both give what 98 with a text in obj. A null reply gives 99.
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
 * 描述：上传比赛开始信息至服务器的线程
 * 
 */
public final class SendTradingShareStartThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;

	public SendTradingShareStartThread(Context context, Handler handler)
	{
		this.handler = handler;
		user = UserInfo.getInstance(context);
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

			SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "SendTradingShareStart", parameters,
					ServerConfig.enabled);
			Message msg = handler.obtainMessage();
			if (jo != null)
			{
				String result = jo.getProperty("result").toString();
				if ("0".equals(result))
				{
					// totalgold is saved before the message is sent, so the receiver sees the
					// updated balance in UserInfo.
					user.setGold(Integer.parseInt(jo.getProperty("totalgold").toString()));
					user.save();

					String klinePackageId = jo.getProperty("klinepackageid").toString();
					String klineId = jo.getProperty("klineid").toString();

					msg.what = 2;
					// obj is "klineId,klinePackageId"; for example, kline 57 in package 3 gives
					// "57,3".
					msg.obj = klineId + "," + klinePackageId;
				}
				else if ("6".equals(result))// 金额不足
				{
					msg.what = 98;
					msg.obj = "金币不足";
				}
				else if ("10".equals(result))
				{
					msg.what = 98;
					msg.obj = "有人正在带盘";
				}
			}
			else
			{
				msg.what = 99;
			}

			handler.sendMessage(msg);
		}
	}
}

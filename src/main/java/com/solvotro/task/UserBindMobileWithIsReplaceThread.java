/*
 * Binds a phone number to the current user through UserBindMobileWithIsReplace, passing the
 * caller's isReplace flag instead of a verification code. Result 0 records the phone on the user,
 * marks it bound and sends what 26. Any other result, or a null reply, sends what 99 with the
 * network-error text. Exactly one message is sent per run.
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

public final class UserBindMobileWithIsReplaceThread extends Thread
{
	private Context		context;
	private Handler		handler;
	private String		phone;
	private int			isReplace;
	private UserInfo	user;
	
	public UserBindMobileWithIsReplaceThread(Context context, Handler handler, String phone, int isReplace)
	{
		this.context = context;
		this.handler = handler;
		this.phone = phone;
		this.isReplace = isReplace;
		this.user = UserInfo.getInstance(this.context);
	}
	
	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		parameters.addParam("phone", this.phone);
		// isReplace is sent exactly as given; this class does not check its value.
		parameters.addParam("isreplace", this.isReplace);

		Message msg = handler.obtainMessage();
		
		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "UserBindMobileWithIsReplace", parameters, ServerConfig.enabled);
		
		if (jo != null)
		{			
			String result = jo.getProperty("result").toString();
			if("0".equals(result))
			{	
				user.setPhone(this.phone);
				user.setPhoneBound(true);
				msg.what = 26;
			}
			else
			{
				msg.what = 99;
				msg.obj = "用户登陆失败，网络异常";
			}

		}
		else
		{
			msg.what = 99;
			msg.obj = "用户登陆失败，网络异常";
		}

		handler.sendMessage(msg);
	}
}

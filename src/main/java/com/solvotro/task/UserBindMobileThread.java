/*
 * Binds a phone number to the current user through UserBindMobile, using a verification code, and
 * reports to the Handler. Result 0 records the phone and sends what 24. Result 1 sends what 25
 * with the reply's user id and nickname. Result 2 means a wrong code. Every other result,
 * including a null reply, gives the network-error text; both of these last cases use what 99.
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

public final class UserBindMobileThread extends Thread
{
	private Context		context;
	private Handler		handler;
	private String		phone;
	private String		verifyCode;
	private UserInfo	user;
	
	public UserBindMobileThread(Context context, Handler handler, String phone, String verifyCode)
	{
		this.context = context;
		this.handler = handler;
		this.phone = phone;
		this.verifyCode = verifyCode;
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
		parameters.addParam("verifycode", this.verifyCode);

		Message msg = handler.obtainMessage();
		
		// msg is obtained before the network call, so each branch below only sets its fields and
		// exactly one message is sent per run.
		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "UserBindMobile", parameters, ServerConfig.enabled);
		
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
				// The phone is stored and marked bound only on result 0.
				user.setPhone(this.phone);
				user.setPhoneBound(true);
				msg.what = 24;
			}
			else if ("1".equals(result))
			{
				// On result 1 this user's phone fields are left unchanged.
				msg.what = 25;
				String userId = jo.getProperty("userid").toString();
				String nick = jo.getProperty("nick").toString();
				// The pipe joins the two parts into one string; for example, userid 10086 and nick
				// Tom give "10086|Tom".
				msg.obj = userId + "|" + nick; 
				// 返回新的USERID和更新后的昵称
			}
			else if("2".equals(result))
			{
				msg.what = 99;
				msg.obj = "验证码错误";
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

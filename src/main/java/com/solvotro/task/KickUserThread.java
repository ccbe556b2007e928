/*
 * Asks the server, from a background thread, to remove a member from the current user's group and
 * posts the outcome to the handler. Success posts what 7 with the member id in obj. Any other
 * result, or a failed call, posts 99.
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

// 将指定的用户踢出组
public final class KickUserThread extends Thread{
	
	private UserInfo userProfile;
	private String memberId;
	private Handler handler;

	public KickUserThread(Context context,Handler handler,String memberId){
		this.handler = handler;
		this.memberId = memberId;
		userProfile = UserInfo.getInstance(context);
	}
		
	@Override
	public void run() {
		super.run();
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userProfile.getUserId());
		params.addParam("token", userProfile.getToken());
		params.addParam("groupid", userProfile.getInGroup());
		// memberId is a String, so SoapParams describes it with the string type.
		params.addParam("memberid", this.memberId);				
		
		SoapObject soap = SoapClient.call(ServerConfig.baseUrl,
				"KickUser", params, ServerConfig.enabled);
		
		// Obtained after the call, so the handler must be non-null. Every branch fills this same
		// message.
		Message msg = handler.obtainMessage();
		
		if (soap != null) { // 服务器调用成功
			String result = soap.getProperty("result").toString();
			if ("0".equals(result)) { // 踢成功
				msg.what = 7; // 有一个用户离开组
				msg.obj = this.memberId;
				
			} else { // 其他未定义异常
				msg.what = 99;  // 未知异常
			}
		} else {
			// 调用SOAP服务出现异常.
			msg.what = 99;
		}	
		
		handler.sendMessage(msg);
	}
}

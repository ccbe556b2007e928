/*
 * Sends the current user's reply to a group challenge from a background thread. The request
 * carries the user id, token and group from UserInfo, plus the challenger's id and the given
 * status code. The result is read, but nothing is reported to the caller.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

// 接受或拒绝组内挑战的异步线程
public final class AcceptChallengeThread extends Thread{
	
	private Context context;
	private UserInfo userProfile;
	private int challengeUserId;
	private int status;

	public AcceptChallengeThread(Context context,int challengeUserId,int status){
		this.context = context;
		this.status = status;
		this.challengeUserId = challengeUserId;
		userProfile = new UserInfo(context);
	}
		
	@Override
	public void run() {
		super.run();
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userProfile.getUserId());
		params.addParam("token", userProfile.getToken());
		params.addParam("groupid", userProfile.getInGroup());
		params.addParam("ChallengeUserid", this.challengeUserId);		
		params.addParam("status", this.status);
		
		// The debug flag passed to SoapClient.call is ServerConfig.enabled. A null reply means the
		// call failed, and it is silently ignored here.
		SoapObject soap = SoapClient.call(ServerConfig.baseUrl,
				"GroupChallengeGameAccept", params, ServerConfig.enabled);
		
		if (soap != null) {
			String result = soap.getProperty("result").toString();
			if ("0".equals(result)) { // 接收请求成功
				
			}
		}

	}

}

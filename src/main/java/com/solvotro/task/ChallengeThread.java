/*
 * Asks the server, from a background thread, to start a group challenge against another user and
 * posts the outcome to the given handler. Success posts what 1. Failures post what 0 with a
 * display text in obj.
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

// 发起组内挑战
public final class ChallengeThread extends Thread{
	
	private UserInfo userProfile;
	private int challengeUserId;
	private Handler handler;

	public ChallengeThread(Context context,int challengeUserId,Handler handler){
		this.handler = handler;
		this.challengeUserId = challengeUserId;
		userProfile = UserInfo.getInstance(context);
	}
		
	@Override
	public void run() {
		super.run();
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userProfile.getUserId());
		params.addParam("token", userProfile.getToken());
		params.addParam("groupid", userProfile.getInGroup());
		params.addParam("ChallengeUserid", this.challengeUserId);
		
		// Obtained before the call and filled by whichever branch runs, so the handler must be
		// non-null. A result other than 0 or 10 keeps what at 0 with a null obj.
		Message msg = handler.obtainMessage();
		
		SoapObject soap = SoapClient.call(ServerConfig.baseUrl,
				"GroupChallengeGame", params, ServerConfig.enabled);
		
		if (soap != null) {
			String result = soap.getProperty("result").toString();
			if ("0".equals(result)) { // 发起挑战成功
				msg.what = 1;
			} else if ("10".equals(result)) { // 对方正在挑战中
				msg.what = 0;
				msg.obj = "对方正在挑战中,无法发起挑战!";
			}
		} else {
			msg.what = 0;
			msg.obj = "网络异常,无法连接服务器!";
		}
		
		handler.sendMessage(msg);

	}

}

/*
 * Background thread that changes the user's profile on the server through UserModify. Type 1
 * updates the nickname and type 2 the avatar key, and each is mirrored into UserInfo and saved
 * once the server returns "0". Success sends code 10; failure sends code 11 with a text that tells
 * a server refusal from a network error.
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

public final class UserModifyThread extends Thread {

	private UserInfo userInfo;
	private Handler mHandler;
	private int modifyType;
	private String value;

	public UserModifyThread(Context context, Handler handler, int modifyType, String value) {
		this.mHandler = handler;
		this.modifyType = modifyType;
		this.value = value;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = null;

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("type", modifyType);
		params.addParam("modify", value);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "UserModify", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();

			if ("0".equals(result)) {
				// Only types 1 and 2 change local data; any other type that the server accepts
				// still reports success without touching UserInfo.
				if (1 == modifyType) {
					userInfo.setUserName(this.value);
					userInfo.save(); // 保存
				} else if (2 == modifyType) {
					userInfo.setFigureKey(this.value);
					userInfo.save(); // 保存
				}

				message = this.mHandler.obtainMessage(10); // 修改成功
				message.obj = "修改成功";
			} else {
				message = this.mHandler.obtainMessage(11); // 修改失败
				message.obj = "修改失败";
			}

		} else {
			// Same code 11 as a refusal, but with a different text, so only the message object
			// tells the two apart.
			message = this.mHandler.obtainMessage(11); // 修改失败
			message.obj = "网络异常,连接服务器失败!";
		}

		this.mHandler.sendMessage(message);
	}

}

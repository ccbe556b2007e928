/*
 * Background thread that asks the server to remove the user from a group through QuitGroup. On
 * success it clears the saved group in UserInfo and sends code 6; any failure sends code 99.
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

public final class QuitGroupThread extends Thread {

	private UserInfo userInfo;
	private Handler mHandler;
	private int groupId;

	public QuitGroupThread(Context context, Handler handler, int groupId) {
		this.mHandler = handler;
		this.groupId = groupId;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("groupid", this.groupId);

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "QuitGroup", params, ServerConfig.enabled);
		Message message = null;
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				// The local group is cleared and saved before the handler is notified, so the
				// receiver already sees the user outside any group.
				userInfo.setInGroup(0);
				userInfo.save();

				message = this.mHandler.obtainMessage(6);

			} else {
				message = this.mHandler.obtainMessage(99); // 退出失败
			}
		} else {
			message = this.mHandler.obtainMessage(99); // 退出失败
		}

		this.mHandler.sendMessage(message);
	}

}

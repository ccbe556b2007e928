/*
 * Asks "GetNewTimestamp" for the server timestamp. On a "0" result it posts what 3 with the raw
 * SoapObject, so the caller reads the fields itself.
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
 * 接收服务器时间戳
 */
public final class TimestampLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;

	public TimestampLoader(Context ctx, Handler hnd) {
		handler = hnd;
		userStore = UserInfo.getInstance(ctx);
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		// This call passes false as the last argument where the other loaders pass
		// ServerConfig.enabled.
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetNewTimestamp",
				params, false);
		// A null response sends nothing. A non-"0" result sends the message without setting what
		// or obj.
		if (response != null) {
			String result = response.getProperty("result").toString();
			Message msg = handler.obtainMessage();
			if ("0".equals(result)) {
				msg.obj = response;
				msg.what = 3;
			}
			handler.sendMessage(msg);
		}
	}
}

/*
 * Loads the participation list for one task type via "GetTaskPartyList" and posts it as
 * PlayerStats items under a caller-chosen success code. It posts what 15 for a server error and
 * what 5 for a null response.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.PlayerStats;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 领奖参与列表
 */
public final class TaskPartyLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int type;
	private int successWhat;
	/**
	 * Here the type argument comes before the Handler, so the argument order differs from the
	 * other loaders in this package.
	 */
	public TaskPartyLoader(Context ctx,int typ, Handler hnd,int sucWhat) {
		handler = hnd;
		type = typ;
		successWhat = sucWhat;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		String token = userStore.getToken();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", token);
		params.addParam("type", type);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetTaskPartyList", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				int arraySize = response.getPropertyCount();
				List<PlayerStats> dataList = new ArrayList<PlayerStats>();
				for (int i = 0; i < arraySize; i++) {
					Object jObj = response.getProperty(i);
					// Children containing "taskid" become entries. The type is copied from this
					// loader rather than from the response, so every entry carries the requested
					// type.
					if (jObj.toString().indexOf("taskid") != -1) {
						PlayerStats data = new PlayerStats();
						data.setTaskId(Integer.valueOf(((SoapObject) jObj).getProperty("taskid").toString()));
						data.setType(type);
						// begintime and endtime are parsed as long, and the flags and counts as
						// int. Any non-numeric value throws NumberFormatException out of run(),
						// and no message is sent.
						data.setStartTime(Long.valueOf(((SoapObject) jObj).getProperty("begintime").toString()));
						data.setEndTime(Long.valueOf(((SoapObject) jObj).getProperty("endtime").toString()));
						data.setOnline(Integer.valueOf(((SoapObject) jObj).getProperty("isonline").toString()));
						data.setTotal(Integer.valueOf(((SoapObject) jObj).getProperty("total").toString()));
						data.setDone(Integer.valueOf(((SoapObject) jObj).getProperty("finish").toString()));
						data.setFinished(Integer.valueOf(((SoapObject) jObj).getProperty("isfinish").toString()));
						data.setGift(Integer.valueOf(((SoapObject) jObj).getProperty("isgift").toString()));
						data.setDetail(((SoapObject) jObj).getProperty("detail").toString());
						data.setSubDetail(((SoapObject) jObj).getProperty("subdetail").toString());
						data.setOperation(((SoapObject) jObj).getProperty("operation").toString());
						dataList.add(data);
					}
				}
				// When no child matches, an empty list is still sent with successWhat.
				msg.obj = dataList;
				msg.what = successWhat;
			} else {
				msg.what = 15;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}

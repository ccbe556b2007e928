/*
 * Loads the user's task list from GetStockTaskList on a worker thread and posts it to a Handler.
 * Each child entry whose text contains "taskid" becomes a RankEntry. It holds the task's id, its
 * texts, its total and done counts, and its finished and claimed flags. The list keeps the
 * server's order and is sent with what 1, or 0 on a failed result and -1 on no response.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.RankEntry;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 * 
 */
public final class TaskListThread extends Thread {
	private Handler handler;
	private UserInfo session;

	public TaskListThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		// Does nothing; there is no Runnable target.
		super.run();

		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);

		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetStockTaskList", soapParams, AppConfig.debugMode);
		Message message = handler.obtainMessage();

		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<RankEntry> items = new ArrayList<RankEntry>();
				RankEntry item;
				for (int i = 0, len = response.getPropertyCount(); i < len; i++) {
					Object object = response.getProperty(i);
					// The "taskid" substring test separates task entries from scalar fields such
					// as result; matches are cast to SoapObject.
					if (object.toString().indexOf("taskid") != -1) {
						item = new RankEntry();
						// Five of the fields go through Integer.valueOf. If any is not a whole
						// number, the run stops with an exception and the handler gets no message.
						item.setTaskId(Integer.valueOf(((SoapObject)object).getProperty("taskid").toString()));
						item.setDetail(((SoapObject)object).getProperty("detail").toString());
						item.setSubDetail(((SoapObject)object).getProperty("subdetail").toString());
						item.setFinished(Integer.valueOf(((SoapObject)object).getProperty("isfinish").toString()));
						item.setTotal(Integer.valueOf(((SoapObject)object).getProperty("total").toString()));
						item.setDone(Integer.valueOf(((SoapObject)object).getProperty("finish").toString()));
						item.setClaimed(Integer.valueOf(((SoapObject)object).getProperty("isgift").toString()));
						
						items.add(item);
					}
				}

				// An empty task list still counts as success and is posted as an empty list.
				message.what = 1;// 成功
				message.obj = items;
			} else {
				message.what = 0;// 失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}

package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.RankEntry;
import org.a.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 * 
 */
public final class TaskListThread extends Thread {
	private Handler handler;
	private UserInfo session;

	/**
	 * Loads the task list; the handler gets what=1 with a list of RankEntry, 0 on failure, or -1
	 * with no response.
	 */
	public TaskListThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		super.run();

		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);

		h response = SoapClient.call(AppConfig.baseUrl,
				"GetStockTaskList", soapParams, AppConfig.debugMode);
		Message message = handler.obtainMessage();

		if (response != null) {
			String result = response.a("result").toString();
			if ("0".equals(result)) {
				List<RankEntry> items = new ArrayList<RankEntry>();
				RankEntry item;
				for (int i = 0, len = response.a(); i < len; i++) {
					Object object = response.a(i);
					if (object.toString().indexOf("taskid") != -1) {
						item = new RankEntry();
						// The RankEntry fields are reused: rank is the task id, score is isfinish,
						// level is total, amount is finish and days is isgift.
						item.setRank(Integer.valueOf(((h)object).a("taskid").toString()));
						item.setNickname(((h)object).a("detail").toString());
						item.setRemark(((h)object).a("subdetail").toString());
						item.setScore(Integer.valueOf(((h)object).a("isfinish").toString()));
						// Each of these values must parse as an int, or the thread throws and
						// sends nothing.
						item.setLevel(Integer.valueOf(((h)object).a("total").toString()));
						item.setAmount(Integer.valueOf(((h)object).a("finish").toString()));
						item.setDays(Integer.valueOf(((h)object).a("isgift").toString()));
						
						items.add(item);
					}
				}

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

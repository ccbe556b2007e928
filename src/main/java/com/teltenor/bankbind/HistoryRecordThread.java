/*
 * Loads the user's past orders from the GetStockHistoryRecord SOAP method on a worker thread and
 * hands them to the caller's Handler. run() sends userid and token and turns every child entry
 * whose text contains "count" into a ContestDetail. It sorts the list with TimeComparator and
 * posts it with what 1. A non-zero result gives 0, and no response gives -1.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.ContestDetail;
import com.teltenor.util.TimeComparator;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史委托线程
 * 
 */
public final class HistoryRecordThread extends Thread {
	private Handler handler;
	private UserInfo session;

	public HistoryRecordThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		// Does nothing, because the thread has no Runnable target.
		super.run();
		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);

		SoapObject response = SoapClient.call(AppConfig.baseUrl, "GetStockHistoryRecord", soapParams, AppConfig.debugMode);
		Message message = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)){
				List<ContestDetail> items = new ArrayList<ContestDetail>();
				ContestDetail information;
				// len is read once. getPropertyCount covers both scalar fields and record entries,
				// and the "count" test keeps only the records.
				for(int i = 0, len = response.getPropertyCount(); i < len; i++){
					Object object = response.getProperty(i);
					if (object.toString().indexOf("count") != -1) {
						information = new ContestDetail();
						
						information.setCode(((SoapObject)object).getProperty("code").toString()); //股票代码
						// count, time and type are parsed with Integer.valueOf or Long.valueOf.
						// One bad value throws out of run, and then the handler gets no reply at
						// all.
						information.setCount(Integer.valueOf(((SoapObject)object).getProperty("count").toString()));//交易数量
						information.setRate(Double.valueOf(((SoapObject)object).getProperty("price").toString()));//委托价格
						information.setName(((SoapObject)object).getProperty("name").toString());//股票名称
						information.setTime(Long.valueOf(((SoapObject)object).getProperty("time").toString()));//委托时间
						information.setType(Integer.valueOf(((SoapObject)object).getProperty("type").toString()));//买卖类型
						
						items.add(information);
					}
				}
				// Sorting happens only after the whole list is built; an empty list is still sent
				// with what 1.
				Collections.sort(items, new TimeComparator());
				
				message.what = 1;//成功
				message.obj = items;
			}else{
				message.what = 0;//失败
			}
		} else {
			message.what = -1;//网络异常
		}
		handler.sendMessage(message);
	}
}

/*
 * Fetches another user's account summary and stock holdings from GetStockEredarInfo on a
 * background thread. The caller's own id and token go in as userid and token, and the viewed user
 * goes in as suserid. On a zero result the top-level fields fill an Announcement, and every child
 * entry containing "count" becomes a StockInfo in its holdings list. The Announcement is posted
 * with what 1; otherwise 0 is sent for a failed result, or -1 when no response came back.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Announcement;
import com.teltenor.model.StockInfo;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人详细信息
 * 
 */
public final class StockDetailThread extends Thread {
	private Handler handler;
	private UserInfo session;
	/**
	 * Id of the user whose details are requested; it is sent as suserid, separate from the
	 * session's own userid.
	 */
	private String userId;

	public StockDetailThread(Context context, Handler handler, String userId) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
		this.userId = userId;
	}

	@Override
	public void run() {
		// Does nothing; this Thread has no Runnable.
		super.run();
		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);
		soapParams.addParam("suserid", userId);

		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetStockEredarInfo", soapParams, AppConfig.debugMode);
		
		Message message = handler.obtainMessage();
		if (response != null) {
			Announcement item;
			List<StockInfo> items;
			
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				item = new Announcement();
				items = new ArrayList<StockInfo>();
				
				// Every field is stored as the raw string, so nothing here parses numbers and the
				// values reach the receiver unchanged.
				item.setNickname(response.getProperty("nick").toString());// 昵称
				item.setTotalMoney(response.getProperty("totalmoney").toString());// 总资金
				item.setAvailableMoney(response.getProperty("enablemoney").toString());// 可用资金
				item.setTotalAssets(response.getProperty("capitalmoney").toString());// 总资产
				item.setGain(response.getProperty("gainmoney").toString());// 总盈利
				item.setProfitRate(response.getProperty("totalprofit").toString());// 总盈利率
				item.setRank(response.getProperty("rank").toString());// 排名
				
				StockInfo entry;
				// Scalar summary fields are also children of the response, but their string forms
				// lack "count", so only holding entries become StockInfo.
				for(int i = 0, len = response.getPropertyCount(); i < len; i++){
					 Object object = response.getProperty(i);
					if (object.toString().indexOf("count") != -1) {
						entry = new StockInfo();
						
						
						entry.setStockName(((SoapObject)object).getProperty("name").toString());
						entry.setStockCode(((SoapObject)object).getProperty("code").toString());//股票代码
						entry.setCount(((SoapObject)object).getProperty("count").toString());// 股票数量
						entry.setPrice(((SoapObject)object).getProperty("cprice").toString());// 当前价格
						entry.setBuyPrice(((SoapObject)object).getProperty("bprice").toString());// 买入价格
						entry.setGain(((SoapObject)object).getProperty("gain").toString());// 盈亏金额
						entry.setProfitRate(((SoapObject)object).getProperty("profit").toString());// 盈利百分比
						items.add(entry);
					}
				}
				// The holdings list is attached even when it is empty.
				item.setHoldings(items);
				message.what = 1;
				message.obj = item;
			} else {
				message.what = 0;//失败
			}
		}else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}

}

/*
 * Loads the ranking list with subscription flags from GetSubscribeAndRank in one page and splits
 * it in two. Entries that carry an Issubscribe field go to the history list, with their status
 * taken from that field. Entries without it become subscribable items with status 1, sorted with
 * RankComparator. Both lists go into one SubscriptionStore posted with what 1; a non-zero result
 * sends 0, and no response sends -1.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Subscription;
import com.teltenor.model.SubscriptionStore;
import com.teltenor.util.RankComparator;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订阅排名
 * 
 */
public final class SubscribeRankThread extends Thread {
	private Handler handler;
	private UserInfo session;

	public SubscribeRankThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		// Does nothing; the thread has no Runnable.
		super.run();

		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		String userId = session.getUserId();
		soapParams.addParam("userid", userId);
		soapParams.addParam("token", token);
		// Asks for page 0 with a page size of 100; no other page is requested.
		soapParams.addParam("pageindex", 0);
		soapParams.addParam("pagenum", 100);
		
		// Writes the session's user id to standard output before the call.
		System.out.println(userId);
		
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetSubscribeAndRank", soapParams, AppConfig.debugMode);
		Message message = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {// 0：成功
				
				SubscriptionStore subs = new SubscriptionStore();
				List<Subscription> items = new ArrayList<Subscription>();
				List<Subscription> news = new ArrayList<Subscription>();
				Subscription sub;
				
				for (int i = 0, len = response.getPropertyCount(); i < len; i++) {
					Object object = response.getProperty(i);
					// Entries are recognised by "userid" in their string form. The second test, on
					// "Issubscribe", decides which list an entry joins.
					if (object.toString().indexOf("userid") != -1) {
						if (object.toString().indexOf("Issubscribe") == -1) {//没订阅
							sub = new Subscription();
							
							sub.setCode(((SoapObject)object).getProperty("userid").toString());
							sub.setName(((SoapObject)object).getProperty("nick").toString());
							sub.setRank(((SoapObject)object).getProperty("rank").toString());
							sub.setProfit(((SoapObject)object).getProperty("profit").toString());
							// Without an Issubscribe field the status defaults to 1.
							sub.setStatus(1);//可订阅
							
							items.add(sub);
						} else {
							sub = new Subscription();
							
							sub.setCode(((SoapObject)object).getProperty("userid").toString());
							sub.setName(((SoapObject)object).getProperty("nick").toString());
							sub.setRank(((SoapObject)object).getProperty("rank").toString());
							sub.setProfit(((SoapObject)object).getProperty("profit").toString());
							// Issubscribe is parsed with Integer.valueOf, so a non-numeric value
							// throws and no message is sent.
							sub.setStatus(Integer.valueOf(((SoapObject)object).getProperty("Issubscribe").toString()));
							
							news.add(sub);
						}
					}
				}
				
				// The history list keeps the server's order; only the subscribable list is sorted.
				subs.setHistory(news);
				Collections.sort(items, new RankComparator());
				subs.setSubscriptions(items);

				message.what = 1;// 成功
				message.obj = subs;
			} else {
				message.what = 0;// 失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}

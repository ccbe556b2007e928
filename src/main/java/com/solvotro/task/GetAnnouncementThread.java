/*
 * Fetches announcements through GetAnnouncement and hands them to the Handler as a list of
 * NamePair title and content pairs. On success it first stores the reply's ts-announcement value
 * under "announcementtimestamp" in the "time" preferences, then collects each reply property whose
 * text contains "content". Unlike the other threads here, the SOAP call passes true in place of
 * ServerConfig.enabled.
 */
package com.solvotro.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.NamePair;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：获取公告信息的线程
 * 
 */
public final class GetAnnouncementThread extends Thread
{
	private Handler handler;
	SharedPreferences prefs;
	private UserInfo user;

	public GetAnnouncementThread(Context context, Handler handler)
	{
		this.handler = handler;
		user = UserInfo.getInstance(context);
		prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
	}

	@Override
	public final void run()
	{
		super.run();

		Message msg = handler.obtainMessage();
		SoapParams parameters = new SoapParams();

		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		// The request always sends timestamp 0 and datatotal 10. The saved announcementtimestamp
		// is written below but never read in this class.
		parameters.addParam("timestamp", 0);
		parameters.addParam("datatotal", 10);

		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "GetAnnouncement", parameters, true);
		if (jo != null)
		{
			// The numeric result becomes what directly. A non-numeric result throws
			// NumberFormatException, and then no message is sent. A nonzero result is then
			// replaced by 5.
			msg.what = Integer.parseInt(jo.getProperty("result").toString());
			if (msg.what == 0)
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("announcementtimestamp", Long.parseLong(jo.getProperty("ts-announcement").toString()));
				// commit() writes synchronously, which runs here on this background thread rather
				// than the caller's.
				editor.commit();

				int count = jo.getPropertyCount();
				List<NamePair> newAnnouncemnts = new ArrayList<NamePair>();
				for (int i = 0; i < count; i++)
				{
					Object obj = jo.getProperty(i);
					// The test is on each property's text form, so scalar fields such as result
					// are skipped, and every entry containing "content" is cast to SoapObject.
					if (obj.toString().indexOf("content") != -1)
					{
						NamePair announcement = new NamePair();
						announcement.setTitle(((SoapObject) obj).getProperty("title").toString());
						announcement.setContent(((SoapObject) obj).getProperty("content").toString());
						newAnnouncemnts.add(announcement);
					}
				}
				
				//result 为 0 表示获取公告成功，公告信息写入到obj中
				
					msg.what = 0;
					msg.obj = newAnnouncemnts;
				
			}
			else
			{
				msg.what = 5;
			}
		}
		else
		{
			msg.what = 5;
		}

		handler.sendMessage(msg);
	}
}

package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.GroupComparator;
import com.solvotro.base.GroupInfo;
import com.solvotro.base.Session;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.solvotro.service.ServiceUtils;

import org.a.a.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：进入股友圈的线程
 * 
 */
public final class EnterGroupThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;

	public EnterGroupThread(Context context, Handler handler)
	{
		this.handler = handler;
		user = UserInfo.getInstance(context);
	}

	/**
	 * Takes the first member whose id equals ownerid out of the list and returns it, or null if
	 * none; the list is changed in place.
	 */
	private static GroupInfo removeMemberById(List<GroupInfo> friends, String ownerid)
	{
		ServiceUtils.logDebug("ownerid=" + ownerid);
		
		if (friends == null || friends.size() == 0)
			return null;
		int count = friends.size();
		for (int i = 0; i < count; i++)
		{
			if (ownerid.equals(friends.get(i).getId()))
			{
				GroupInfo mbr = (GroupInfo) friends.get(i);
				friends.remove(i);
				return mbr;
			}
		}
		return null;
	}

	@Override
	public final void run()
	{
		super.run();

		int groupId = user.getInGroup();
		// Nothing is sent to the handler when the user is not in a group.
		if (groupId > 0)
		{
			SoapParams parameters = new SoapParams();
			parameters.addParam("userid", user.getUserId());
			parameters.addParam("token", user.getToken());
			parameters.addParam("groupid", groupId);

			h jo = SoapClient.call(ServerConfig.baseUrl, "EnterGroup", parameters, ServerConfig.enabled);
			Message msg = handler.obtainMessage();
			if (jo != null)
			{
				String result = jo.a("result").toString();
				if ("0".equals(result))
				{
					int count = jo.a();

					Session session = Session.getInstance();
					session.setCity(jo.a("mqttIP").toString());
					session.setAge(Integer.parseInt(jo.a("mqttPort").toString()));
					session.setSchool(jo.a("mqttUsername").toString());
					session.setBio(jo.a("mqttPassword").toString());

					List<GroupInfo> friends = new ArrayList<GroupInfo>();
					for (int i = 0; i < count; i++)
					{
						Object obj = jo.a(i);
						// Entries are told apart by their text: with "max" and "groupid" it is the
						// group record, without "max" a member.
						if (obj.toString().indexOf("max") != -1 && obj.toString().indexOf("groupid") != -1)
						{
							session.setNickname(((h) obj).a("ownerid").toString());
							session.setUserId(((h) obj).a("groupid").toString());
							session.setGender(((h) obj).a("avatar").toString());
							session.setEmail("月红包：" + ((h) obj).a("month-bonus").toString());
							session.setRemark(((h) obj).a("name").toString());
							session.setAvatarUrl(((h) obj).a("type").toString());
							// week-profit is divided by 1000 before rounding, so 12345 gives
							// "12.3%".
							session.setPhone("周盈利率："
									+ ServiceUtils.roundToOneDecimal(Double.parseDouble(((h) obj).a("week-profit")
											.toString()) / 1000) + "%");
							session.setNote(((h) obj).a("day-gold").toString());
						}
						else if (obj.toString().indexOf("max") == -1 && obj.toString().indexOf("groupid") != -1)
						{
							GroupInfo mbr = new GroupInfo();
							
							mbr.setId(((h) obj).a("userid").toString());
							mbr.setSubtitle(((h) obj).a("nickname").toString());
							mbr.setTitle(((h) obj).a("avatar").toString());
							mbr.setNote(((h) obj).a("gold").toString());
							mbr.setSortOrder(Integer.parseInt(((h) obj).a("online").toString()));
							friends.add(mbr);
						}
					}

					// The owner is moved to the front after sorting; if the owner is absent, null
					// is put first.
					Collections.sort(friends, new GroupComparator());
					friends.add(0, removeMemberById(friends, session.getNickname()));
					session.setFriends(friends);

					msg.what = 1;
					msg.obj = session;
				}
				else
				{
					msg.what = 0;
				}
			}
			else
			{
				msg.what = 0;
			}

			handler.sendMessage(msg);
		}
	}
}

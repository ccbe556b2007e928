/*
 * Loads the user's current group through EnterGroup and fills the shared Session with the MQTT
 * connection details, the group's header data and its member list, then hands the Session to the
 * Handler. Nothing runs and no message is sent unless the stored group id is above 0. Reply
 * entries are told apart by their string form: an entry containing both "max" and "groupid" is the
 * header, while one with "groupid" but no "max" is a member. Members are sorted with
 * GroupComparator, and then the owner is moved to the front.
 */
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

import org.ksoap2.serialization.SoapObject;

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
	 * Finds the first member whose id equals ownerid, removes it from the list and returns it. It
	 * returns null for a null or empty list, or when no id matches. ownerid must not be null,
	 * because equals is called on it.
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
				// Returning right after remove keeps the loop from indexing past the shortened
				// list.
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
		if (groupId > 0)
		{
			SoapParams parameters = new SoapParams();
			parameters.addParam("userid", user.getUserId());
			parameters.addParam("token", user.getToken());
			parameters.addParam("groupid", groupId);

			SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "EnterGroup", parameters, ServerConfig.enabled);
			Message msg = handler.obtainMessage();
			if (jo != null)
			{
				String result = jo.getProperty("result").toString();
				if ("0".equals(result))
				{
					int count = jo.getPropertyCount();

					Session session = Session.getInstance();
					// The Session's city, age, school and bio slots carry the MQTT host, port,
					// username and password. A non-numeric mqttPort throws NumberFormatException,
					// which ends the thread with no message.
					session.setCity(jo.getProperty("mqttIP").toString());
					session.setAge(Integer.parseInt(jo.getProperty("mqttPort").toString()));
					session.setSchool(jo.getProperty("mqttUsername").toString());
					session.setBio(jo.getProperty("mqttPassword").toString());

					List<GroupInfo> friends = new ArrayList<GroupInfo>();
					for (int i = 0; i < count; i++)
					{
						Object obj = jo.getProperty(i);
						// Entries that match neither test, such as the plain result and mqtt
						// fields, are skipped.
						if (obj.toString().indexOf("max") != -1 && obj.toString().indexOf("groupid") != -1)
						{
							session.setNickname(((SoapObject) obj).getProperty("ownerid").toString());
							session.setUserId(((SoapObject) obj).getProperty("groupid").toString());
							session.setGender(((SoapObject) obj).getProperty("avatar").toString());
							session.setEmail("月红包：" + ((SoapObject) obj).getProperty("month-bonus").toString());
							session.setRemark(((SoapObject) obj).getProperty("name").toString());
							session.setAvatarUrl(((SoapObject) obj).getProperty("type").toString());
							// week-profit is divided by 1000 before ServiceUtils.roundToOneDecimal
							// is applied; for example, 12345 becomes 12.345 before rounding.
							session.setPhone("周盈利率："
									+ ServiceUtils.roundToOneDecimal(Double.parseDouble(((SoapObject) obj).getProperty("week-profit")
											.toString()) / 1000) + "%");
							session.setNote(((SoapObject) obj).getProperty("day-gold").toString());
						}
						else if (obj.toString().indexOf("max") == -1 && obj.toString().indexOf("groupid") != -1)
						{
							GroupInfo mbr = new GroupInfo();
							
							mbr.setId(((SoapObject) obj).getProperty("userid").toString());
							mbr.setSubtitle(((SoapObject) obj).getProperty("nickname").toString());
							mbr.setTitle(((SoapObject) obj).getProperty("avatar").toString());
							mbr.setNote(((SoapObject) obj).getProperty("gold").toString());
							// The online field is parsed as an int into the sort order; a
							// non-integer value throws NumberFormatException.
							mbr.setSortOrder(Integer.parseInt(((SoapObject) obj).getProperty("online").toString()));
							friends.add(mbr);
						}
					}

					Collections.sort(friends, new GroupComparator());
					// This runs after sorting, so the owner ends up first whatever order the
					// comparator gives. The owner id is the nickname slot set from the header's
					// ownerid. If no member matches, null is inserted at index 0.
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

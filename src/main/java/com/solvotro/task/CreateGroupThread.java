/*
 * Creates a group of the given type through CreateGroup. On success it builds the Session that is
 * handed back in the Handler message. The new group id is saved into UserInfo first and then read
 * back into the Session, so setInGroup and save must come before the Session fields are filled.
 * Result 4 or 5 reports the name from the reply's gp object with what 11. Any other result, or a
 * null reply, gives what 5.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.GroupInfo;
import com.solvotro.base.Session;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：创建股友圈的线程
 * 
 */
public final class CreateGroupThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;
	private int			type;

	public CreateGroupThread(Context context, Handler handler, int type)
	{
		this.handler = handler;
		this.type = type;
		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		// The group name is always sent empty.
		parameters.addParam("name", "");
		parameters.addParam("type", type);

		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "CreateGroup", parameters, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
				SoapObject gp = (SoapObject) jo.getProperty("gp");
				// If groupid is not an integer string, this throws NumberFormatException. Nothing
				// catches it, so the thread ends without sending a message.
				int groupId = Integer.valueOf((gp.getProperty("groupid").toString()));
				user.setInGroup(groupId);
				user.save();

				Session session = Session.getInstance();
				session.setNickname(user.getUserId());
				// The Session's nickname slot holds the owner's user id and its userId slot holds
				// the group id, the same layout EnterGroupThread uses.
				session.setUserId(String.valueOf(user.getInGroup()));
				session.setGender(user.getFigureKey());
				// A new group starts with a zero monthly bonus and a 0.0 weekly profit rate,
				// written as display strings.
				session.setEmail("月红包：0");
				session.setRemark(user.getUserName() + "的圈子");
				session.setAvatarUrl(gp.getProperty("type").toString());
				session.setPhone("周盈利率：0.0");

				// The creator is the only member: a single GroupInfo with sort order 1 and note
				// "0". Its title holds the figure key and its icon holds the group id.
				GroupInfo mbr = new GroupInfo();
				mbr.setId(user.getUserId());
				mbr.setSubtitle(user.getUserName());
				mbr.setTitle(user.getFigureKey());
				mbr.setIcon(String.valueOf(user.getInGroup()));
				mbr.setSortOrder(1);
				mbr.setNote("0");

				List<GroupInfo> friends = new ArrayList<GroupInfo>();
				friends.add(mbr);
				session.setFriends(friends);

				msg.what = 8;
				msg.obj = session;
			}
			else if ("4".equals(result) || "5".equals(result))
			{
				SoapObject gp = (SoapObject) jo.getProperty("gp");
				msg.what = 11;
				msg.obj = gp.getProperty("name").toString();
			}
			else
				msg.what = 5;
		}
		else
		{
			msg.what = 5;
		}

		handler.sendMessage(msg);
	}
}

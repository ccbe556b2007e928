package com.solvotro.base.adapter;

import android.os.Message;
import android.view.View;

import com.solvotro.base.RankEntry;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.ApplyGroupThread;

final class StatusClickListener implements View.OnClickListener
{
	private final int position;

	StatusClickListener(ItemStatusAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The button tag set by the adapter picks the action. Create and enter only post message codes
	 * 7 and 6 to the handler, while apply starts a network thread.
	 */
	public final void onClick(View view)
	{
		String action = view.getTag().toString();

		if ("create".equals(action))
		{
			Message m = adapter.handler.obtainMessage();
			m.what = 7;
			adapter.handler.sendMessage(m);
		}
		// 进入自己的队伍
		else if ("in".equals(action))
		{
			Message m = adapter.handler.obtainMessage();
			m.what = 6;
			adapter.handler.sendMessage(m);
		}
		// 申请加入
		else if ("apply".equals(action))
		{
			// Taps are ignored while the throttle reports true, which keeps repeated taps from
			// starting several apply threads.
			if (!ServiceUtils.isThrottled())
			{
				ApplyGroupThread th = new ApplyGroupThread(adapter.context,
						adapter.handler, Integer.parseInt(((RankEntry) adapter.items
								.get(position)).getGroupId()));
				th.start();
			}
		}
	}

	final ItemStatusAdapter adapter;
}

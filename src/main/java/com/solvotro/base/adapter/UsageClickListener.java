/*
 * When not throttled, a tap on a button whose tag is anything but "unused" posts message 22 to the
 * adapter's handler, with the record's task id as its object. Buttons tagged "unused" do nothing.
 */
package com.solvotro.base.adapter;

import android.os.Message;
import android.view.View;

import com.solvotro.base.PlayerStats;
import com.solvotro.service.ServiceUtils;

final class UsageClickListener implements View.OnClickListener
{

	UsageClickListener(UsageRecordAdapter adapter, PlayerStats usage)
	{
		this.adapter = adapter;
		this.usage = usage;
	}

	public final void onClick(View view)
	{
		String s = view.getTag().toString();
		if(!ServiceUtils.isThrottled()){
			if(!"unused".equals(s))
			{
				Message m = adapter.handler.obtainMessage();
				m.what = 22;
				m.obj = usage.getTaskId();
				adapter.handler.sendMessage(m);
			}
			
		}
	}

	final UsageRecordAdapter adapter;
	private final PlayerStats usage;
}

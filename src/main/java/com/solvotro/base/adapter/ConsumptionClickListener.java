/*
 * Handles a tap on a consumption row's action image. When ServiceUtils reports no throttling, it
 * parses the row's group id as an int and starts an ApplyGroupThread with the adapter's context
 * and handler.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.OrderInfo;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.ApplyGroupThread;

final class ConsumptionClickListener implements View.OnClickListener
{
	private final int position;

	ConsumptionClickListener(ConsumptionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{

		if (!ServiceUtils.isThrottled())
		{
			ApplyGroupThread th = new ApplyGroupThread(adapter.context,
					adapter.handler, Integer.parseInt(((OrderInfo) adapter.items
							.get(position)).getGroupId()));
			th.start();
		}
	}

	final ConsumptionAdapter adapter;
}

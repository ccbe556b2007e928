/*
 * On click, starts an AuditAdviceThread for the bound row's GroupInfo id with the value 0,
 * PrimaryActionListener's counterpart to 1, using the adapter's context and handler.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.GroupInfo;
import com.solvotro.task.AuditAdviceThread;

final class SecondaryActionListener implements android.view.View.OnClickListener
{

	SecondaryActionListener(ActionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		AuditAdviceThread th = new AuditAdviceThread(adapter.context, adapter.handler, ((GroupInfo) adapter.items.get(position)).getId(), 0);
		th.start();
	}

	final ActionAdapter adapter;
	private final int position;
}

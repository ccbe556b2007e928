/*
 * On click, starts an AuditAdviceThread with the adapter's context and handler, the id of the
 * GroupInfo at the bound position, and the value 1; SecondaryActionListener passes 0 instead.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.GroupInfo;
import com.solvotro.task.AuditAdviceThread;

final class PrimaryActionListener implements android.view.View.OnClickListener
{

	PrimaryActionListener(ActionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		AuditAdviceThread th = new AuditAdviceThread(adapter.context, adapter.handler, ((GroupInfo) adapter.items.get(position)).getId(), 1);
		th.start();
	}

	final ActionAdapter adapter;
	private final int position;
}

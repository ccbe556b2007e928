/*
 * Toggles a collapsible row's header text. If the header is shown, it is hidden and the arrow
 * points down; otherwise it is shown and the arrow points up. isShown is also false while an
 * ancestor is hidden.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.R;

final class ToggleClickListener implements android.view.View.OnClickListener
{
	private final ToggleViewHolder holder;

	ToggleClickListener(RecordListAdapter adapter, ToggleViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view)
	{
		if (holder.headerText.isShown())
		{
			holder.headerText.setVisibility(View.GONE);
			holder.arrowIcon.setImageResource(R.drawable.arrow_down);
		} else
		{
			holder.headerText.setVisibility(View.VISIBLE);
			holder.arrowIcon.setImageResource(R.drawable.arrow_up);
		}
	}

	final RecordListAdapter adapter;
}

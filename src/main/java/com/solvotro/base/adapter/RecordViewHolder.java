/*
 * Caches the views of one chat row. The incoming flag records which layout the row was inflated
 * from and defaults to true until VoiceRecordAdapter sets it.
 */
package com.solvotro.base.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecordViewHolder
{
	public TextView titleText;
	public TextView dateText;
	public TextView actionText;
	public TextView detailText;
	public ImageView iconView;
	public RelativeLayout itemLayout;
	public LinearLayout groupLayout;
	
	public boolean incoming;

	RecordViewHolder()
	{
		incoming = true;
	}
}

package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ActionViewHolder2
{
	public TextView titleText;
	public TextView subtitleText;
	public ImageButton primaryButton;
	public ImageButton secondaryButton;
}

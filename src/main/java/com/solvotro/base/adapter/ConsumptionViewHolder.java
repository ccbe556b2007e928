/*
 * Holds the views of one consumption row; actionIcon replaces countText for the top three ranks,
 * and actionButton carries the apply listener.
 */
package com.solvotro.base.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ConsumptionViewHolder
{
	public ImageView typeIcon;
	public TextView countText;
	public TextView statusText;
	public TextView createTimeText;
	public TextView percentText;
	public TextView deliveryTimeText;
	public ImageView actionButton;
	public ImageView actionIcon;
}

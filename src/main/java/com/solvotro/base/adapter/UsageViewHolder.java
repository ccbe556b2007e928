/*
 * Caches one usage row's title, progress count and reuse button.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class UsageViewHolder
{
	public TextView titleText;
	public TextView countText;
	public ImageButton actionButton;
}

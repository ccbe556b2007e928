/*
 * Caches the two text views and two buttons of one action row, so ActionAdapter skips repeated
 * view lookups.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ActionPairViewHolder
{
	public TextView titleText;
	public TextView subtitleText;
	public ImageButton primaryButton;
	public ImageButton secondaryButton;
}

/*
 * Holds one team ranking row's views; tensIcon alone shows a single-digit badge, and together with
 * onesIcon shows two digits.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemStatusViewHolder
{
	public ImageView typeIcon;  //类型图标
	public ImageView tensIcon;  //单图标，或双图标显示十位
	public ImageView onesIcon;  //双图标显示个位
	public TextView nameText;
	public TextView infoText;
	public ImageButton actionButton;

}

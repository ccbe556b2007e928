/*
 * Holds the views of one list row: avatar, name, count and time text, a delete button, a status
 * icon, and left and right layouts. Every field is public and stays null until filled.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
	public ImageView avatarView;
	public TextView nameView;
	public TextView countView;
	public TextView timeView;
	public ImageButton deleteButton;
	public ImageView statusIcon;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
}

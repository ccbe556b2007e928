/*
 * Keeps the name, score, status and challenge views and the disband, kick and gift buttons of one
 * circle member row. CircleMemberAdapter.getView stores it as the row's tag.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 朋友圈成员布局元素
 * 
 *
 */
public final class MemberViewHolder {
	public TextView nameView;
	public TextView scoreView;
	public ImageView statusIcon;
	public ImageView challengeIcon;
	public ImageButton disbandButton;
	public ImageButton kickButton;
	public ImageButton giftButton;
}

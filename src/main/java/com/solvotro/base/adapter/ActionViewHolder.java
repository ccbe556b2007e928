/*
 * Holds the label and action button of one action-list row so ActionListAdapter can reuse them
 * when the row is recycled.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 动作按钮布局元素
 * 
 *
 */
public final class ActionViewHolder {
	public TextView labelView;
	public ImageButton actionButton;
}

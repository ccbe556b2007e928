/*
 * Caches a collapsible row's header, detail text, arrow and container for ToggleClickListener.
 */
package com.solvotro.base.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ToggleViewHolder
{
	public TextView headerText;  //主标题
	public TextView contentText; //详细文本
	public ImageView arrowIcon;  //箭头
	public LinearLayout container;

}

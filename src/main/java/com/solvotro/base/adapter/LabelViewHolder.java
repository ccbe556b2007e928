/*
 * Caches one label row's text and permission icon for reuse.
 */
package com.solvotro.base.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class LabelViewHolder
{
	public TextView labelText;  // 提示文本
	public ImageView iconView;  //图标文件

}

/*
 * Holds the single label view of a text-only row, kept as the row's tag by PipeListAdapter.
 */
package com.solvotro.base.adapter;

import android.widget.TextView;

/**
 * 显示标签布局元素
 * 
 *
 */
public final class TextOnlyViewHolder {
	public TextView textView;
}

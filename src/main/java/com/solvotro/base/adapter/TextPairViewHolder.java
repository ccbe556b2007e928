/*
 * Holds the label and value views of one text-pair row so TextPairAdapter can reuse them when the
 * row is recycled.
 */
package com.solvotro.base.adapter;

import android.widget.TextView;

/**
 * 键值对布局元素
 * 
 *
 */
public final class TextPairViewHolder {
	public TextView labelView;
	public TextView valueView;
}

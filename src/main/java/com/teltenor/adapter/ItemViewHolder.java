/*
 * Cached child views of one price record row, held in its tag.
 */
package com.teltenor.adapter;

import android.view.View;
import android.widget.TextView;

public final class ItemViewHolder {
	public TextView detailView;
	public TextView titleView;
	public TextView countView;
	public View highlightView;
}

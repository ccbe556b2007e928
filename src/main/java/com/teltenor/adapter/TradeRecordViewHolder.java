/*
 * Cached time and detail views of one trade row.
 */
package com.teltenor.adapter;

import android.widget.TextView;

public final class TradeRecordViewHolder {
	public TextView timeView;
	public TextView detailView;
}

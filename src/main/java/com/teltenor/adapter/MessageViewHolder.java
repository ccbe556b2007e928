package com.teltenor.adapter;

import android.widget.TextView;

/**
 * Holds the time, title and body views of one message row for reuse.
 */
public final class MessageViewHolder {

	public TextView timeView;
	public TextView titleView;
	public TextView bodyView;
}

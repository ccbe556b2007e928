/*
 * Cached views of one quote row, kept in the row tag.
 */
package com.teltenor.adapter;

import android.widget.TextView;

public final class QuoteViewHolder {
	public TextView codeView;
	public TextView nameView;
	public TextView priceView;
	public TextView volumeView;
	public TextView changeView;
}

/*
 * Cached child views of one filled-trade row, held in that row's view tag.
 */
package com.teltenor.adapter;

import android.view.View;
import android.widget.TextView;

public final class OrderViewHolder {
	public View rowView;
	public TextView dateView;
	public TextView codeView;
	public TextView nameView;
	public TextView priceView;
	public TextView quantityView;
	public TextView directionView;
}

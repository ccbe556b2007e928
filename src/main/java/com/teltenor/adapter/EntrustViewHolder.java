package com.teltenor.adapter;

import android.widget.TextView;

/**
 * Holds the views of one pending-order row for reuse.
 */
public final class EntrustViewHolder {
	/**
	 * The fields are public and unset here; whoever creates the holder assigns them.
	 */
	public TextView cancelView;
	public TextView codeView;
	public TextView nameView;
	public TextView directionView;
	public TextView entrustPriceView;
	public TextView currentPriceView;
	public TextView quantityView;
}

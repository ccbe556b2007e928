/*
 * Cached child views of one claim row, held in its tag.
 */
package com.teltenor.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ClaimViewHolder {
	public TextView statusView;
	public TextView nameView;
	public TextView codeView;
	public ImageButton claimButton;
}

/*
 * Caches the child views of one group row; StockAdapter fills it when it first inflates the row
 * and fetches it again from the view tag on reuse.
 */
package com.solvotro.base.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView infoView;
    public TextView nameView;
    public TextView percentView;
    public TextView stateView;
    public ImageView logoView;
    public ImageButton actionButton;
    public ImageView statusView;
}

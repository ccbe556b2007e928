/*
 * Holds the six TextViews of one rank row so RankAdapter can rebind a recycled row without
 * repeated lookups.
 */
package com.teltenor.adapter;

import android.widget.TextView;

/**
 * 交易排行 视图持有者
 */
public final class RankViewHolder {

    public TextView code;

    public TextView name;

    public TextView latest;

    public TextView change;

    /**
     * Filled from StockInfo.gain.
     */
    public TextView volume;

    public TextView rate;

}

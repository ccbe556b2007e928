/*
 * Holds the four TextViews of one record row for reuse by RecordAdapter.
 */
package com.teltenor.adapter;

import android.widget.TextView;

/**
 * 资金记录 视图持有者
 */
public final class RecordViewHolder {

    public TextView date;

    public TextView name;

    public TextView amount;

    public TextView status;

}

/*
 * Binds Transaction records to trade_record_item rows and caches the four TextViews in a
 * RecordViewHolder on the view tag. Each row shows a date formatted from the record's time, the
 * amount, the bank name and a status text, where 0 means pending review and any other value means
 * success.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.Transaction;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 资金适配器
 */
public final class RecordAdapter extends BaseAdapter {

    private Context    context;

    /**
     * Raw list: each element must be a Transaction, or the cast in getView fails.
     */
    private List       items;

    public RecordAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final RecordViewHolder holder;

        // Inflates only when no row is recycled; a recycled row must carry a RecordViewHolder tag
        // set by this adapter.
        if (null == view) {

            holder = new RecordViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.trade_record_item, null);
            holder.date = (TextView) view.findViewById(R.id.tradeDate);
            holder.name = (TextView) view.findViewById(R.id.tradeMode);
            holder.amount = (TextView) view.findViewById(R.id.fundChange);
            holder.status = (TextView) view.findViewById(R.id.auditResult);

            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) view.getTag();
        }

        Transaction item = (Transaction) items.get(position);
        // The time is formatted as a timestamp, so it must hold a value that
        // CommonUtils.formatTimestamp accepts.
        holder.date.setText(CommonUtils.formatTimestamp(item.getTime(), "yyyy-MM-dd"));
        // The amount goes into the mode column and the bank name into the fund-change column.
        // Swapping these would change what the user sees.
        holder.name.setText(item.getAmount());
        holder.amount.setText(item.getBankName());
        // Only 0 maps to 待审核; negative values and any other nonzero value show 成功.
        String status;
        // 0:待审核 其他:成功
        if (0 == item.getStatus()) {
            status = "待审核";
        } else {
            status = "成功";
        }
        holder.status.setText(status);

        return view;
    }

}

/*
 * Binds a list of StockInfo rows to a list view, one stock_item row per entry, and reuses recycled
 * rows through a RankViewHolder kept as the view tag. The constructor loads three color states
 * once. getView fills six text cells from the stock, then colors the whole row through setRowColor
 * by the sign of the profit rate, with "-2" treated as a no-data marker.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.StockInfo;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 交易排行
 */
public final class RankAdapter extends BaseAdapter {

    private Context    context;

    /**
     * Raw list: getView casts each element to StockInfo, so an element of any other type fails
     * when its row is bound.
     */
    private List       items;

    /**
     * Resolved once in the constructor so getView only applies them: rise is used for positive
     * rates and for the "-2" marker, fall for negative rates and flat for zero.
     */
    private ColorStateList riseColor;
    private ColorStateList fallColor;
    private ColorStateList flatColor;

    public RankAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;

        Resources res = context.getResources();
        riseColor = res.getColorStateList(R.color.price_up);
        fallColor = res.getColorStateList(R.color.price_down);
        flatColor = res.getColorStateList(R.color.foreground);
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
        // The position serves as the id, so ids follow list order rather than the stock itself.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final RankViewHolder holder;

        // A null convertView means there is no recycled row, so the row is inflated and its six
        // TextViews are cached in a holder on the tag; a recycled row reuses that holder, so
        // findViewById runs once per row.
        if (null == view) {

            holder = new RankViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.stock_item, null);

            holder.code = (TextView) view.findViewById(R.id.tv_stock_code);
            holder.name = (TextView) view.findViewById(R.id.tv_stock_name);
            holder.latest = (TextView) view.findViewById(R.id.tv_stock_price);
            holder.change = (TextView) view.findViewById(R.id.tv_stock_open);
            holder.volume = (TextView) view.findViewById(R.id.tv_stock_volume);
            holder.rate = (TextView) view.findViewById(R.id.tv_stock_change);

            view.setTag(holder);
        } else {
            holder = (RankViewHolder) view.getTag();
        }

        StockInfo item = (StockInfo) items.get(position);

        holder.code.setText(item.getStockName());
        holder.name.setText(item.getStockCode());
        // Prices arrive as strings and are parsed to double before CommonUtils.round; gain goes
        // through CommonUtils.parseInt.
        holder.latest.setText(String.valueOf(CommonUtils.round(Double.valueOf(item.getBuyPrice()))));
        holder.change.setText(String.valueOf(CommonUtils.round(Double.valueOf(item.getPrice()))));
        holder.volume.setText(String.valueOf(CommonUtils.parseInt(item.getGain())));

        // This parse runs before the "-2" test; "-2" itself parses to -2.0, but that value is
        // unused because the marker branch comes first.
        double chg = Double.valueOf(item.getProfitRate());

        if ("-2".equals(item.getProfitRate())) {
            holder.rate.setText("--");
            setRowColor(holder, riseColor);
        } else {
            // The rate is a fraction: "0.5" gives chg 0.5, which is shown as
            // CommonUtils.round(50.0) followed by "%" and takes the rise color because chg > 0.
            holder.rate.setText(CommonUtils.round(chg * 100.0) + "%");

            if (chg < 0) {
                setRowColor(holder, fallColor);
            } else if (chg > 0) {
                setRowColor(holder, riseColor);
            } else {
                setRowColor(holder, flatColor);
            }
        }
        return view;
    }

    /**
     * Applies one color to all six cells so the row reads as one state; each branch of getView
     * calls it, which overwrites colors left on a recycled row.
     */
    private static void setRowColor(RankViewHolder holder, ColorStateList color) {
        holder.code.setTextColor(color);
        holder.name.setTextColor(color);
        holder.latest.setTextColor(color);
        holder.change.setTextColor(color);
        holder.volume.setTextColor(color);
        holder.rate.setTextColor(color);
    }
}

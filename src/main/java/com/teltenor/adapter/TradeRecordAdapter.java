/*
 * Adapter for a list of Trade records. Each row is a sentence built from the stock name given at
 * construction plus the trade's price, direction, code, name and count, shown with a formatted
 * time.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.Trade;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 成交流水适配器
 * 
 */
public final class TradeRecordAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private String stockName;

	public TradeRecordAdapter(Context context, List items, String stockName) {
		this.context = context;
		this.items = items;
		this.stockName = stockName;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Child views are looked up only for a freshly inflated row; recycled rows reuse the
		// holder in their tag.
		TradeRecordViewHolder holder = null;
		if (convertView == null) {
			holder = new TradeRecordViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.trade_item, null);

			holder.timeView = ((TextView) convertView
					.findViewById(R.id.message_time));
			holder.detailView = ((TextView) convertView
					.findViewById(R.id.message_body));

			convertView.setTag(holder);
		} else {
			holder = (TradeRecordViewHolder) convertView.getTag();
		}

		Trade item = (Trade) this.items.get(position);

		// Status 1 reads as buy, and any other status reads as sell.
		String direction = item.getStatus() == 1 ? "买入 " : "卖出 ";
		// The price is rounded to one decimal by scaling by 10, rounding and dividing back, so
		// 12.36 becomes 123.6, then 124, then 12.4.
		double price = Math.round(Double.valueOf(item.getPrice()) * 10) / 10d;
		holder.detailView.setText(this.stockName + "  以  " + price + "  元  "
				+ direction + item.getCode() + "（" + item.getName() + "）"
				+ item.getCount() + "股");
		// The time uses pattern yyyy/MM/dd  HH:mm, the full date followed by hour and minute.
		holder.timeView.setText(CommonUtils.formatTimestamp(
				item.getCreateTime() + "", "yyyy/MM/dd  HH:mm"));
		return convertView;
	}
}

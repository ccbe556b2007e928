/*
 * Adapter for a list of ContestDetail records shown as filled trades with date, name, code, price,
 * quantity and direction. Rows are recycled through an OrderViewHolder kept in the view tag.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.ContestDetail;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 成交流水适配器
 * 
 */
public final class OrderAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public OrderAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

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
		OrderViewHolder holder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			holder = new OrderViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.order_item, null);

			holder.rowView = convertView.findViewById(R.id.technical_highlight);
			holder.dateView = ((TextView) convertView
					.findViewById(R.id.order_date));
			holder.codeView = ((TextView) convertView
					.findViewById(R.id.order_code));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.order_name));
			holder.priceView = ((TextView) convertView
					.findViewById(R.id.order_price));
			holder.quantityView = ((TextView) convertView
					.findViewById(R.id.order_quantity));
			holder.directionView = ((TextView) convertView
					.findViewById(R.id.order_direction));

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		ContestDetail item = (ContestDetail) this.items.get(position);

		// The time is turned into a string and formatted as yyyy-MM-dd, so only the date is shown.
		holder.dateView.setText(CommonUtils.formatTimestamp(
				item.getTime() + "", "yyyy-MM-dd"));
		holder.codeView.setText(item.getName());
		holder.nameView.setText(item.getCode());
		// The price shown is getRate passed through CommonUtils.round. Appending an empty string
		// makes it text, and the quantity below is handled the same way.
		holder.priceView.setText(CommonUtils.round(item.getRate()) + "");
		holder.quantityView.setText(item.getCount() + "");
		// Type 1 shows buy, 2 shows sell, and any other value shows unknown, the same mapping
		// EntrustAdapter uses.
		if (1 == item.getType())
			holder.directionView.setText("买入");
		else if (2 == item.getType())
			holder.directionView.setText("卖出");
		else
			holder.directionView.setText("未知");

		return convertView;
	}
}

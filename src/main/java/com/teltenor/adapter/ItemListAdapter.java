/*
 * Adapter for a list of PriceRecord rows showing name, count and price. Its list can be swapped
 * with setItems or emptied with clear, and each call tells attached views to redraw.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.PriceRecord;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public ItemListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the reference with a new empty list instead of clearing the old one, so the list
	 * the caller passed in keeps its contents.
	 */
	public void clear() {
		items = new ArrayList();
		notifyDataSetChanged();
	}

	public void setItems(List items2) {
		this.items = items2;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			final ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.pricerecord_item, null);

			holder.detailView = (TextView) convertView
					.findViewById(R.id.quote_volume);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.technical_symbol);
			holder.countView = (TextView) convertView
					.findViewById(R.id.curtIndex);
			holder.highlightView = convertView
					.findViewById(R.id.technical_highlight);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		PriceRecord item = (PriceRecord) this.items.get(position);
		// Only the row at position 4, the fifth row, shows the highlight view. Every other row
		// hides it, so recycled rows never carry a stale highlight.
		if (4 == position) {
			holder.highlightView.setVisibility(View.VISIBLE);
		} else {
			holder.highlightView.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.getName());
		holder.detailView.setText(item.getCount());
		// Appending an empty string turns the price into text before it is passed to setText.
		holder.countView.setText(item.getPrice() + "");

		return convertView;
	}
}

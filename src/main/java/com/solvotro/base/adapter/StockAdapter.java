/*
 * Binds a list of OrderInfo entries to group rows. Each row shows an icon looked up by owner
 * avatar key, the name, the weekly profit as a percentage, the monthly bonus and a category label.
 * Its action button is wired to an ItemClickListener. Context, items and handler are
 * package-visible because that listener reads them when clicked.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.OrderInfo;
import com.solvotro.service.ServiceUtils;

import java.util.List;

public final class StockAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list; both getView and ItemClickListener cast each element to OrderInfo.
	 */
	List items;
	/**
	 * Handed to each ApplyGroupThread started from a row click.
	 */
	Handler handler;

	public StockAdapter(Context context, List items,Handler h) {
		this.handler=h;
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
			ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, so a recycled row only
		// rebinds data.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.group_item, null);
			holder.logoView = ((ImageView) convertView
					.findViewById(2131165611));
			holder.statusView = ((ImageView) convertView
					.findViewById(R.id.image_figure));
			holder.nameView = ((TextView) convertView
					.findViewById(2131165613));
			holder.percentView = ((TextView) convertView
					.findViewById(2131165615));
			holder.infoView = ((TextView) convertView
					.findViewById(2131165616));
			holder.stateView = ((TextView) convertView
					.findViewById(2131165618));
			holder.actionButton = ((ImageButton) convertView
					.findViewById(2131165619));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon map is initialized before every lookup; an avatar key missing from the map
		// yields null, and unboxing it with intValue throws NullPointerException.
		ServiceUtils.initIconMap();
		holder.statusView
				.setImageResource(((Integer) ServiceUtils.iconMap
						.get(((OrderInfo) this.items.get(position)).getOwnerAvatar()))
						.intValue());

		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		holder.nameView.setText(((OrderInfo) this.items
				.get(position)).getName()+ "");

		// The weekly profit is a numeric string divided by 1000 before formatting: "12345" becomes
		// 12.345, goes through formatNumber and gets "%" appended. A non-numeric string throws
		// NumberFormatException.
		holder.percentView
				.setText(ServiceUtils.formatNumber(Double.parseDouble(((OrderInfo) this.items
								.get(position)).getWeekProfit()) / 1000.0D)
						+ "%");

		holder.infoView.setText(((OrderInfo) this.items
				.get(position)).getMonthBonus());

		holder.stateView.setText(ServiceUtils
				.getCategoryName(((OrderInfo) this.items.get(position)).getType()));

		// A fresh listener per bind keeps the button tied to the position this recycled row now
		// shows.
		holder.actionButton.setOnClickListener(new ItemClickListener(this,position));
		return convertView;
	}
}

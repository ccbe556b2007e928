/*
 * Binds a list of OrderInfo entries to list_item_consumption rows as a ranking table: rank number,
 * name and several amount fields, with the top three ranks shown as icons instead of digits. Each
 * row's trailing image gets a ConsumptionClickListener. Unless throttled, that listener starts an
 * ApplyGroupThread for the entry's group id, using the context and handler this adapter exposes to
 * it.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.OrderInfo;
import com.solvotro.service.ServiceUtils;

import java.util.List;

public final class ConsumptionAdapter extends BaseAdapter
{
	Context context;
	Handler handler;
	List items;

	public ConsumptionAdapter(Context context, List items, Handler h)
	{
		this.handler = h;
		this.context = context;
		this.items = items;
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ConsumptionViewHolder holder;
		if (convertView == null)
		{
			holder = new ConsumptionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_consumption, null);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.tensIcon);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.countText = (TextView) convertView
					.findViewById(R.id.textCount);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.textStatus);
			holder.createTimeText = (TextView) convertView
					.findViewById(R.id.textCreateTime);
			holder.percentText = (TextView) convertView
					.findViewById(R.id.textPercent);
			holder.deliveryTimeText = (TextView) convertView
					.findViewById(R.id.textDealTime);
			holder.actionButton = (ImageView) convertView
					.findViewById(R.id.imageTrash);
			convertView.setTag(holder);
		} else
		{
			holder = (ConsumptionViewHolder) convertView.getTag();
			// A recycled row first falls back to the default medal, and the avatar lookup below
			// then sets the real icon.
			holder.typeIcon.setImageResource(R.drawable.default_medal);
		}
		// The icon map is filled before every lookup, and the entry's avatar key selects the
		// drawable resource id.
		ServiceUtils.initIconMap();
		holder.typeIcon.setImageResource((Integer) ServiceUtils.iconMap.get(((OrderInfo) items.get(position)).getOwnerAvatar()));

		holder.countText.setText(((OrderInfo) items.get(position)).getRankPosition()
				+ "");

		holder.statusText.setText(((OrderInfo) items.get(position)).getName()
				+ "");

		holder.createTimeText.setText(((OrderInfo) items.get(position))
				.getDayGold());

		// The week profit string is parsed as a double and divided by 1000 before formatting. For
		// example "12345" passes 12.345 to formatNumber, and a percent sign is appended.
		holder.percentText.setText(ServiceUtils.formatNumber(Double
				.valueOf(((OrderInfo) items.get(position)).getWeekProfit()) / 1000)
				+ "%");

		holder.deliveryTimeText.setText(((OrderInfo) items.get(position))
				.getMonthBonus());

		
		// Ranks 1, 2 and 3 hide the numeric count and show a distinct drawable in its place, while
		// any other rank shows the number and hides the icon. Every branch sets both visibilities,
		// so a recycled row never keeps the previous row's state.
		if(1 == ((OrderInfo) items.get(position)).getRankPosition()){
			holder.countText.setVisibility(View.GONE);
			holder.actionIcon.setImageResource(R.drawable.ic_slow);
			holder.actionIcon.setVisibility(View.VISIBLE);
		}else if(2 == ((OrderInfo) items.get(position)).getRankPosition()){
			holder.countText.setVisibility(View.GONE);
			holder.actionIcon.setImageResource(R.drawable.ic_fast);
			holder.actionIcon.setVisibility(View.VISIBLE);
		}else if(3 == ((OrderInfo) items.get(position)).getRankPosition()){
			holder.countText.setVisibility(View.GONE);
			holder.actionIcon.setImageResource(R.drawable.ic_perform);
			holder.actionIcon.setVisibility(View.VISIBLE);
		}else{
			holder.countText.setVisibility(View.VISIBLE);
			holder.actionIcon.setVisibility(View.GONE);
		}
		// A new listener is bound on every call, so after recycling the click uses this row's
		// position.
		holder.actionButton
				.setOnClickListener(new ConsumptionClickListener(
						ConsumptionAdapter.this, position));
		return convertView;
	}
}

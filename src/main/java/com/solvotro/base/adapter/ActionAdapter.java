/*
 * Binds a list of GroupInfo entries to list_item_action rows, showing each entry's subtitle and
 * note beside two image buttons. The context, handler and list stay package-visible because
 * PrimaryActionListener and SecondaryActionListener read them on click. Each listener starts an
 * AuditAdviceThread for the row's group id, passing 1 or 0 respectively. Item ids are the row
 * positions.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.GroupInfo;

import java.util.List;

public final class ActionAdapter extends BaseAdapter
{
	Context context;
	Handler handler;
	List items;

	public ActionAdapter(Context context, List items, Handler h)
	{
		this.context = context;
		this.items = items;
		this.handler = h;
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

	/**
	 * A holder is inflated and cached only when no recycled row is given. Reused rows are fully
	 * rebound, including fresh listeners, so a click always acts on the row's current position
	 * rather than the one the view first showed.
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ActionPairViewHolder holder;
		if (convertView == null)
		{
			holder = new ActionPairViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_action, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.requestTitle);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.requestNote);
			holder.primaryButton = (ImageButton) convertView.findViewById(R.id.active);
			holder.secondaryButton = (ImageButton) convertView.findViewById(R.id.inactive);
			convertView.setTag(holder);
		} else
		{
			holder = (ActionPairViewHolder) convertView.getTag();
		}

		holder.titleText.setText(((GroupInfo) items.get(position)).getSubtitle());
		holder.subtitleText.setText(((GroupInfo) items.get(position)).getNote());
		holder.primaryButton.setOnClickListener(new PrimaryActionListener(ActionAdapter.this, position));
		holder.secondaryButton.setOnClickListener(new SecondaryActionListener(ActionAdapter.this, position));
		return convertView;
	}
}

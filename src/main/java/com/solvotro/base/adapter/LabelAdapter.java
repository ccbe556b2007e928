/*
 * Shows a list of label strings, each with an icon chosen from a parallel access string split on
 * underscores. A "0" at the same index shows the permission icon; anything else shows the
 * forbidden icon.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;

import java.util.List;

public final class LabelAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	private String access[];

	public LabelAdapter(Context context, List items, String access)
	{
		this.context = context;
		this.items = items;
		// One part per label is expected. For example "0_1_0" gives three flags, and a row past
		// the last part throws ArrayIndexOutOfBoundsException.
		this.access = access.split("_");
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
		LabelViewHolder holder;
		if (convertView == null)
		{
			holder = new LabelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_label, null);
			holder.labelText = (TextView) convertView.findViewById(R.id.label);
			holder.iconView = (ImageView) convertView.findViewById(R.id.permissionIcon);
			convertView.setTag(holder);
		} else
		{
			holder = (LabelViewHolder) convertView.getTag();
		}

		// "0" 表示有权限
		if ("0".equals(access[position]))
		{
			holder.iconView.setImageResource(R.drawable.ic_permission);
		} else
		{
			holder.iconView.setImageResource(R.drawable.ic_forbidden);
		}

		// Each item is cast directly to CharSequence for the label text.
		holder.labelText.setText((CharSequence) items.get(position));
		return convertView;
	}
}

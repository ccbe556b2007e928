package com.solvotro.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.NamePair;

import java.util.List;

/**
 * Shows NamePair items in expandable rows. The title goes into the content text, and the content,
 * with every "|" turned into a line break, goes into the header text. Rows are recycled through
 * ToggleViewHolder, and each bind attaches a ToggleClickListener given this adapter and the row's
 * holder.
 */
public final class RecordListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public RecordListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ToggleViewHolder holder;

		if (convertView == null) {
			holder = new ToggleViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.toggle_list_item, null);

			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.arrow_icon);
			holder.headerText = (TextView) convertView.findViewById(R.id.header);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.expand_collapse);

			convertView.setTag(holder);
		} else {
			holder = (ToggleViewHolder) convertView.getTag();
		}

		holder.contentText.setText(((NamePair) items.get(position)).getTitle());
		// replace matches the bar as literal text, not as a regex, so "a|b" shows as the two lines
		// "a" and "b".
		holder.headerText.setText(((NamePair) items.get(position)).getContent().replace("|", "\n"));
		// A new listener is made on each bind so it holds the holder of the row as it is now.
		holder.container.setOnClickListener(new ToggleClickListener(this,holder));

		return convertView;
	}

}

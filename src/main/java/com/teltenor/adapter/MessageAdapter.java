/*
 * Adapter for a list of Holding entries shown as messages with a title, a body and a time. Rows
 * are recycled through a MessageViewHolder stored in the view tag.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.Holding;
import com.teltenor.util.CommonUtils;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public MessageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		MessageViewHolder holder = null;
		// Inflation and view lookup happen only when no row is offered for reuse.
		if (convertView == null) {
			holder = new MessageViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.message_item, null);

			holder.timeView = ((TextView) convertView
					.findViewById(R.id.message_time));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.message_title));
			holder.bodyView = ((TextView) convertView
					.findViewById(R.id.message_body));

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		Holding item = (Holding) this.items.get(position);

		holder.titleView.setText(item.getTitle());

		// Each | in the content becomes a line break, so a body of a|b is shown on two lines.
		holder.bodyView.setText(item.getContent().replace("|", "\n"));
		// The creation time is turned into a string and formatted with pattern MM/dd  HH:mm, which
		// gives month and day followed by hour and minute.
		holder.timeView.setText(CommonUtils.formatTimestamp(
				item.getCreateTime() + "", "MM/dd  HH:mm"));
		return convertView;
	}
}

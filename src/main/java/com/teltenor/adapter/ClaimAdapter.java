/*
 * Adapter for a list of RankEntry tasks. Each row shows a name, a code, and either a claim button
 * or a status text. getView recycles rows through a ClaimViewHolder kept in the view tag. Tapping
 * the button runs a ClaimClickListener, which posts to the handler passed in at construction.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.RankEntry;

import java.util.List;

/**
 * 领取适配器
 * 
 */
public final class ClaimAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Package-private so ClaimClickListener can post claim messages on it; every row shares this
	 * one handler.
	 */
	Handler handler;

	public ClaimAdapter(Context context, List items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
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
		ClaimViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated once and
		// its child views are cached in the holder. Recycled rows read the holder back from the
		// tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ClaimViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.claim_item, null);

			holder.statusView = ((TextView) convertView
					.findViewById(R.id.claim_status));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.claim_name));
			holder.codeView = ((TextView) convertView
					.findViewById(R.id.claim_code));
			holder.claimButton = (ImageButton) convertView
					.findViewById(R.id.bNow);

			convertView.setTag(holder);
		} else {
			holder = (ClaimViewHolder) convertView.getTag();
		}

		RankEntry item = (RankEntry) this.items.get(position);

		holder.nameView.setText(item.getDetail());
		holder.codeView.setText(item.getSubDetail());

		// Every branch sets the visibility of both the button and the status, because a recycled
		// row may still show the other state. For example, finished 1 with claimed 0 shows the
		// button, while finished 0 with done 3 and total 5 shows 3/5.
		if (1 == item.getFinished()) {
			if (item.getClaimed() == 0) {
				holder.claimButton.setVisibility(View.VISIBLE);
				holder.claimButton
						.setOnClickListener(new ClaimClickListener(this, item));
				holder.statusView.setVisibility(View.GONE);
			} else {
				holder.claimButton.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText("已领取");
			}
		} else {
			holder.claimButton.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(item.getDone() + "/" + item.getTotal());
		}

		return convertView;
	}
}

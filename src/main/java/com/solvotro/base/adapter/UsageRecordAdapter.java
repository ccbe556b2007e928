/*
 * Binds PlayerStats records to list_item_usage rows showing a title, a progress count and a reuse
 * button. The finished state chooses which of the count and the button is visible. The button's
 * tag tells UsageClickListener whether a tap posts message 22 to the handler.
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
import com.solvotro.base.PlayerStats;
import com.solvotro.service.ServiceUtils;

import java.util.List;

public final class UsageRecordAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	Handler handler;

	public UsageRecordAdapter(Context context, List items, Handler h)
	{
		this.context = context;
		this.items= items;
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

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		UsageViewHolder holder;
		if (convertView == null)
		{
			holder = new UsageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_usage, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.itemName);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.actionButton = (ImageButton) convertView.findViewById(R.id.reuseButton);
			convertView.setTag(holder);
		} else
		{
			holder = (UsageViewHolder) convertView.getTag();
		}

		PlayerStats usage = (PlayerStats) items.get(position);
		// The subtitle is converted to half-width characters before display.
		holder.titleText.setText(ServiceUtils.toHalfWidth(usage.getSubDetail()));
		
		// State 2 hides both views, and state 1 shows only the button. Any other state shows
		// progress unless the total is 0.
		if(2 == usage.getFinished()){
			holder.countText.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.GONE);
		}else if(1 == usage.getFinished()){
			holder.countText.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			
			// A gift value of 1 shows the disabled image with the "unused" tag, so taps do
			// nothing.
			if(1 == usage.getGift()){
				holder.actionButton.setImageResource(R.drawable.btn_reuse_disabled);
				holder.actionButton.setTag("unused");
			}else{
				holder.actionButton.setImageResource(R.drawable.btn_reuse);
				holder.actionButton.setTag("used");
			}
		}else{
			// A zero total shows nothing rather than "0/0"; otherwise, for example, 3 done of 5
			// shows "3/5".
			if(usage.getTotal() == 0){
				holder.countText.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.GONE);
			}else{
				holder.countText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				
				holder.countText.setText(usage.getDone() + "/" + usage.getTotal());
			}
		}
		
		// Bound on every call, even when the button is hidden, so a recycled row acts on its
		// current record.
		holder.actionButton.setOnClickListener(new UsageClickListener(UsageRecordAdapter.this, usage));
		return convertView;
	}
}

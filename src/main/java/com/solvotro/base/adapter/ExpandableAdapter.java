/*
 * Binds a list of contact entries to recycled list rows. Each row shows a name, a summary,
 * bulleted detail lines and an avatar requested from the shared image loader. Each row also gets a
 * toggle for its detail panel and a button that opens a download dialog. The context field is
 * package-visible because ApkDownloadListener reads it to build the dialog.
 */
package com.solvotro.base.adapter;

import com.solvotro.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.base.ContactInfo;
import com.solvotro.service.AsyncImageLoader;

import java.util.List;

public final class ExpandableAdapter extends BaseAdapter {
	Context context;
	private AsyncImageLoader loader;
	/**
	 * Raw list; getView casts every element to ContactInfo, so an element of another type throws
	 * ClassCastException when its row is drawn.
	 */
	private List items;
	public ExpandableAdapter(Context context, List items, AsyncImageLoader loader) {
		this.context = context;
		this.items=items;
		this.loader=loader;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when earlier items are inserted or
		// removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent){
		ItemViewHolder holder;
		
		// Child views are looked up only when a row is first inflated; the holder rides on the
		// view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.groupmember_item, null);
			holder.avatarView= ((ImageView) convertView.findViewById(R.id.groupmember_item));
			holder.statusIcon=((ImageView) convertView.findViewById(R.id.contact_status_icon));
			holder.nameView=((TextView) convertView.findViewById(R.id.contact_name));
			holder.timeView=((TextView) convertView.findViewById(R.id.contact_lastseen));
			holder.deleteButton= ((ImageButton) convertView
					.findViewById(R.id.contact_del_button));
			holder.rightLayout=((LinearLayout) convertView.findViewById(R.id.contact_status_layout));
			holder.leftLayout=((LinearLayout) convertView.findViewById(R.id.layoutclick));
			holder.countView = (TextView)convertView.findViewById(R.id.counter);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		ContactInfo item = (ContactInfo)items.get(position);
		holder.nameView.setText(item.getName());
        holder.timeView.setText(item.getSummary());
        // Detail text uses "|" as a separator: "a|b" becomes "a\n● b", and the bullet added next
        // gives "● a\n● b" on two lines.
        String email = item.getDetail().replace("|", "\n● ");		
		holder.countView.setText("● "+email);
		loader.loadImage(item, this, holder);
		// New listeners are set on every bind, replacing those left from the item a recycled view
		// showed before, so clicks act on this position's holder and item.
		holder.leftLayout.setOnClickListener(new ExpandToggleClickListener(this,holder));
		holder.deleteButton.setOnClickListener(new ApkDownloadListener(this,item));
		
		return convertView;
	}
	

}

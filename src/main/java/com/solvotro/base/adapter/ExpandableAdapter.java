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
	private List items;
	public ExpandableAdapter(Context context, List items, AsyncImageLoader loader) {
		this.context = context;
		this.items=items;
		this.loader=loader;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int position, View paramView, ViewGroup paramViewGroup){
		ItemViewHolder holder;
		
		if (paramView == null) {
			holder = new ItemViewHolder();
			paramView = LayoutInflater.from(this.context).inflate(
					R.layout.groupmember_item, null);
			holder.avatarView= ((ImageView) paramView.findViewById(R.id.groupmember_item));
			holder.statusIcon=((ImageView) paramView.findViewById(R.id.contact_status_icon));
			holder.nameView=((TextView) paramView.findViewById(R.id.contact_name));
			holder.timeView=((TextView) paramView.findViewById(R.id.contact_lastseen));
			holder.deleteButton= ((ImageButton) paramView
					.findViewById(R.id.contact_del_button));
			holder.rightLayout=((LinearLayout) paramView.findViewById(R.id.contact_status_layout));
			holder.leftLayout=((LinearLayout) paramView.findViewById(R.id.layoutclick));
			holder.countView = (TextView)paramView.findViewById(R.id.counter);
			paramView.setTag(holder);
		} else {
			holder = (ItemViewHolder) paramView.getTag();
		}
		ContactInfo item = (ContactInfo)items.get(position);
		holder.nameView.setText(item.getName());
        holder.timeView.setText(item.getSummary());
        String email = item.getDetail().replace("|", "\n● ");		
		holder.countView.setText("● "+email);
		loader.loadImage(item, this, holder);
		holder.leftLayout.setOnClickListener(new ExpandToggleClickListener(this,holder));
		holder.deleteButton.setOnClickListener(new ApkDownloadListener(this,item));
		
		return paramView;
	}
	

}

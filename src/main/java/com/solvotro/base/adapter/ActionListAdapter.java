/*
 * Lists StockTag items as rows that show a formatted issue time and the content. The action button
 * appears only for message type "2". Row views are recycled through an ActionViewHolder kept as
 * the view's tag, and each bind attaches a new ActionClickListener that carries the row's
 * position. The handler is not used here; ActionClickListener reads it and passes it to
 * BonusLoader.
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
import com.solvotro.base.StockTag;
import com.solvotro.service.ServiceUtils;

import java.util.List;

/**
 * 显示动作列表
 * <p>
 * 显示标签与标记动作按钮
 * 
 */
public final class ActionListAdapter extends BaseAdapter{
	/**
	 * These three fields are package-visible so ActionClickListener can reach them through its
	 * adapter reference.
	 */
	Handler handler;
    Context context;
    List items;
	
    public ActionListAdapter(Context context, List items, Handler handler){
    	this.context = context;
		this.items = items;
		this.handler = handler;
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
		ActionViewHolder holder;
		
		if (convertView == null) {
			holder = new ActionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.action_list_item, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.label_text);
			holder.actionButton = (ImageButton) convertView.findViewById(R.id.action_button);
			
			convertView.setTag(holder);
		} else {
			holder = (ActionViewHolder)convertView.getTag();
		}
		// Three spaces separate the two parts, giving text of the form "<formatted time>
		// <content>".
		holder.labelView.setText(ServiceUtils.formatTimestamp(((StockTag)items.get(position)).getIssueTime())+"   "
				+((StockTag)items.get(position)).getContent());
		if ("2".equals(((StockTag)items.get(position)).getMsgType())) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setImageResource(R.drawable.dollar_icon);
		} else {
			holder.actionButton.setVisibility(View.GONE);
		}
		// A fresh listener is attached on every bind, even when the button is GONE, so a recycled
		// row never keeps the position of the row it showed before.
		holder.actionButton.setOnClickListener(new ActionClickListener(this, position));
		
		return convertView;
	}
	
}

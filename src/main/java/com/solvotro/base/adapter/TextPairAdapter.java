/*
 * Lists StockTag items as label and value rows. The content goes into the label, and the issue
 * time, formatted by ServiceUtils.formatTimestamp, goes into the value. Rows are recycled through
 * a TextPairViewHolder stored in the view's tag.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.StockTag;
import com.solvotro.service.ServiceUtils;

import java.util.List;

/**
 * 显示键值对
 * 
 * 
 */
public final class TextPairAdapter extends BaseAdapter{
	private Context context;
    private List items;
	
    public TextPairAdapter(Context context, List items){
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
		TextPairViewHolder holder;
        // Holds the raw issue time first and then its formatted form.
        String symbol;
		
		if (convertView == null) {
			holder = new TextPairViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.text_pair_item, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.pair_label);
			holder.valueView = (TextView) convertView.findViewById(R.id.value_text);
			
			convertView.setTag(holder);
		} else {
			holder = (TextPairViewHolder)convertView.getTag();
		}
		// items must hold StockTag objects; any other element type throws ClassCastException at
		// this cast.
		symbol = ((StockTag)items.get(position)).getIssueTime();
		symbol = ServiceUtils.formatTimestamp(symbol);
		holder.valueView.setText(symbol);
		holder.labelView.setText(((StockTag)items.get(position)).getContent());
		
		return convertView;
	}
	
}

/*
 * Shows each "|"-separated piece of one string as its own text row. The constructor splits the
 * string once, and each row binds one piece through a recycled TextOnlyViewHolder.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvotro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容文本中用"|"分割的显示格式
 * <p>
 * 显示标签
 * 
 */
public final class PipeListAdapter extends BaseAdapter{
    private Context context;
    private List items;
	
    public PipeListAdapter(Context context, String value){
    	this.context = context;
		splitItems(value);
	}

    /**
     * 分割字符串
     * <p>
     * 
     * @param value 字符串
     */
	private void splitItems(String value) {
		// The bar is escaped because split takes a regex. Trailing empty pieces are dropped, so
		// "a||b|" gives "a", "" and "b", and an empty string gives one empty row. A null value
		// throws here.
		String[] elems = value.split("\\|");
		items = new ArrayList();
		for (String elem : elems) {
			items.add(elem);
		}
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
		TextOnlyViewHolder holder;
		
		if (convertView == null) {
			holder = new TextOnlyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.text_only_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.label_text);
			convertView.setTag(holder);
		} else {
			holder = (TextOnlyViewHolder) convertView.getTag();
		}
		holder.textView.setText((String) items.get(position));
		
		return convertView;
	}
	
}

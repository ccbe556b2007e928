package com.teltenor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.util.PinyinCombiner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自动查询
 * 
 */
public final class SearchableListAdapter extends BaseAdapter implements
		Filterable {

	/**
	 * Guards the copying of items into originalItems, which the filter does on a worker thread.
	 */
	final Object lock = new Object();
	/**
	 * 模型集合
	 */
	List items;
	private Context context;
	private int itemResource;
	private LayoutInflater inflater;
	private SearchFilter filter;

	private int textViewId = 0;

	/**
	 * Filled from items on the first filter run and kept after that, so filtering always starts
	 * from the full list.
	 */
	ArrayList originalItems;
	/**
	 * Both constructors set this to -1, which turns off the cap on filter results.
	 */
	int limit = 10;
	/**
	 * Holds one key set per item at the same index as originalItems; its size must match the item
	 * list.
	 */
	List searchTokens;

	public SearchableListAdapter(Context context, List items) {
		init(context, items);
		// Builds each item's search keys from the pinyin forms of its text.
		searchTokens = toSearchKeys(items);
		limit = -1;
	}

	public SearchableListAdapter(Context context, List items, List searchTokens) {
		init(context, items);
		this.searchTokens = searchTokens;
		limit = -1;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param list
	 */
	private void init(Context context, List list) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemResource = R.layout.dropdown_item_1line;
		items = list;
		textViewId = 0;
	}

	/**
	 * 取得适配器count
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Filter getFilter() {
		if (filter == null) {
			// Created once and reused for every later filter request.
			filter = new SearchFilter(this);
		}
		return filter;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Called by a parent component to ask for a {@link android.view.View} to
	 * use, for the popup
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				itemResource);
	}

	/**
	 * 获取view
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param resource
	 * @return
	 */
	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View view;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		TextView text;

		try {
			// With the id at 0 the whole row layout must be a TextView, or the cast fails below.
			if (textViewId == 0) {
				// If no custom item is being used, interpret the layout as a
				// TextView
				text = (TextView) view;
			} else {
				// If a custom item is being used, use the layout and the
				// specified text view
				text = (TextView) view.findViewById(textViewId);
			}
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		// The row shows the item's toString, so items need a meaningful toString.
		text.setText(getItem(position).toString());

		return view;
	}

	/**
	 * Copies the set into a list, whose order follows the set's iteration order.
	 */
	public static List toList(final Set items) {
		return new ArrayList(items);
	}

	private static List toSearchKeys(List list) {
		List lst = new ArrayList();
		PinyinCombiner pinyin = new PinyinCombiner();
		for (int i = 0; i < list.size(); i++) {
			lst.add(pinyin.expandPinyin(list.get(i).toString()));
		}
		return lst;
	}

}

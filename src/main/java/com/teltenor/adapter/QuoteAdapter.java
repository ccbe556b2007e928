/*
 * Adapter for a list of StockInfo quotes showing name, code, price, volume and change percent. The
 * constructor loads three color resources once. getView tints every text in a row by the sign of
 * the change. Rows are recycled through a QuoteViewHolder in the view tag.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenor.R;
import com.teltenor.model.StockInfo;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 行情适配器
 * 
 */
public final class QuoteAdapter extends BaseAdapter {
	private Context context;
	private List items;

	private ColorStateList upColor;
	private ColorStateList downColor;
	private ColorStateList flatColor;

	public QuoteAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		Resources resources = context.getResources();

		upColor = resources.getColorStateList(R.color.up_color);
		downColor = resources.getColorStateList(R.color.down_color);
		flatColor = resources.getColorStateList(R.color.text);
	}

	/**
	 * Applies one color to all five text views, so a recycled row never mixes colors from two
	 * quotes.
	 */
	private static void applyTextColor(final QuoteViewHolder item,
			ColorStateList color) {
		item.nameView.setTextColor(color);
		item.changeView.setTextColor(color);
		item.codeView.setTextColor(color);
		item.priceView.setTextColor(color);
		item.volumeView.setTextColor(color);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		QuoteViewHolder holder = null;
		if (convertView == null) {
			holder = new QuoteViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.quote_item, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.quote_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.quote_code);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.quote_price);
			holder.volumeView = (TextView) convertView
					.findViewById(R.id.quote_volume);
			holder.changeView = (TextView) convertView
					.findViewById(R.id.quote_change);

			convertView.setTag(holder);
		} else {
			holder = (QuoteViewHolder) convertView.getTag();
		}

		final StockInfo item = (StockInfo) this.items.get(position);

		holder.nameView.setText(item.getStockName());
		holder.codeView.setText("(" + item.getStockCode() + ")");

		// The rounded price is padded to two decimals. A string without a dot gets .00 appended
		// and one with a single decimal digit gets a 0, so 12.5 becomes 12.50. Two or more decimal
		// digits are left as they are.
		String op = String
				.valueOf(CommonUtils.round(Double.valueOf(item.getPrice())));
		int index = op.indexOf(".");
		if (index == -1){
			op += ".00";
		}
		else if(op.substring(index+1).length()<2){
			op += "0";
		}
		holder.priceView.setText(op);
		holder.volumeView.setText(item.getCount());

		// The exact string -2 skips parsing: the row takes the up color and the change shows --.
		String pctStr = item.getProfitRate();
		if ("-2".equals(pctStr)) {
			applyTextColor(holder, upColor);
			holder.changeView.setText("--");
		} else {
			try {
				// The rate is multiplied by 100 before CommonUtils.round, and the sign of the
				// result picks the color: positive is up, negative is down, and zero is flat.
				double pert = CommonUtils.round(Double.parseDouble(pctStr) * 100.0d);
				if (pert > 0.0) {
					applyTextColor(holder, upColor);
				} else if (pert < 0.0) {
					applyTextColor(holder, downColor);
				} else {
					applyTextColor(holder, flatColor);
				}
				holder.changeView.setText(String.valueOf(pert) + "%");
			} catch (NumberFormatException e) {
				applyTextColor(holder, flatColor);
				holder.changeView.setText("--");
				Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
			}
		}

		return convertView;
	}
}

/*
 * Adapter for a list of pending ContestDetail orders. Each row shows name, code, direction, order
 * price, current price and quantity, plus an underlined cancel link. Rows are recycled through an
 * EntrustViewHolder kept in the view tag. Each bind attaches a CancelClickListener that posts to
 * the constructor's handler.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.model.ContestDetail;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 委托适配器
 * 
 */
public final class EntrustAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * item集合
	 */
	private List items;

	/**
	 * Package-private because CancelClickListener reads it to send cancel messages.
	 */
	Handler handler;

	public EntrustAdapter(Context context, List items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		EntrustViewHolder holder = null;
		// Child views are inflated and cached only for a new row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new EntrustViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.entrust_item, null);

			holder.cancelView = ((TextView) convertView.findViewById(R.id.entrust_cancle));

			holder.codeView = ((TextView) convertView
					.findViewById(R.id.entrust_id));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.entrust_name));
			holder.directionView = ((TextView) convertView
					.findViewById(R.id.entrust_direction));

			holder.entrustPriceView = ((TextView) convertView
					.findViewById(R.id.entrust_price));
			holder.currentPriceView = ((TextView) convertView
					.findViewById(R.id.entrust_newprice));
			holder.quantityView = ((TextView) convertView
					.findViewById(R.id.entrust_num));

			convertView.setTag(holder);
		} else {
			holder = (EntrustViewHolder) convertView.getTag();
		}

		ContestDetail item = (ContestDetail) this.items.get(position);
		// 设置显示
		holder.codeView.setText(item.getName());
		holder.nameView.setText(item.getCode());
		// Both prices go through CommonUtils.round before display, and the current price is read
		// from getRate.
		holder.entrustPriceView.setText("委托价:" + CommonUtils.round(item.getPrice()));
		holder.currentPriceView.setText("当前价:" + CommonUtils.round(item.getRate()));
		holder.quantityView.setText("数量:" + item.getCount());
		// Type 1 shows buy, 2 shows sell, and any other value shows unknown.
		if (1 == item.getType())
			holder.directionView.setText("买入");
		else if (2 == item.getType())
			holder.directionView.setText("卖出");
		else
			holder.directionView.setText("未知");

		holder.cancelView.setText(Html.fromHtml("<u>撤单</u>"));
		// A new listener is set on every bind, so a recycled row cancels the order it now shows
		// rather than the one it showed before.
		holder.cancelView.setOnClickListener(new CancelClickListener(this, item));

		return convertView;
	}
}

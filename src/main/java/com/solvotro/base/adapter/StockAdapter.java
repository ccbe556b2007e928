package com.solvotro.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.OrderInfo;
import com.solvotro.service.ServiceUtils;

import java.util.List;

public final class StockAdapter extends BaseAdapter {
	Context context;
	List items;
	Handler handler;

	public StockAdapter(Context paramContext, List paramList,Handler h) {
		this.handler=h;
		this.context = paramContext;
		this.items = paramList;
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

	public final View getView(final int position, View paramView,
			ViewGroup paramViewGroup) {
		ViewHolder localViewHolder;
		if (paramView == null) {
			localViewHolder = new ViewHolder();
			paramView = LayoutInflater.from(this.context).inflate(
					R.layout.group_item, null);
			localViewHolder.logoView = ((ImageView) paramView
					.findViewById(2131165611));
			localViewHolder.statusView = ((ImageView) paramView
					.findViewById(R.id.image_figure));
			localViewHolder.nameView = ((TextView) paramView
					.findViewById(2131165613));
			localViewHolder.percentView = ((TextView) paramView
					.findViewById(2131165615));
			localViewHolder.infoView = ((TextView) paramView
					.findViewById(2131165616));
			localViewHolder.stateView = ((TextView) paramView
					.findViewById(2131165618));
			localViewHolder.actionButton = ((ImageButton) paramView
					.findViewById(2131165619));
			paramView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) paramView.getTag();
		}
		ServiceUtils.initIconMap();
		localViewHolder.statusView
				.setImageResource(((Integer) ServiceUtils.iconMap
						.get(((OrderInfo) this.items.get(position)).getOwnerAvatar()))
						.intValue());

		localViewHolder.nameView.setText(((OrderInfo) this.items
				.get(position)).getName()+ "");

		localViewHolder.percentView
				.setText(ServiceUtils.formatNumber(Double.parseDouble(((OrderInfo) this.items
								.get(position)).getWeekProfit()) / 1000.0D)
						+ "%");

		localViewHolder.infoView.setText(((OrderInfo) this.items
				.get(position)).getMonthBonus());

		localViewHolder.stateView.setText(ServiceUtils
				.getCategoryName(((OrderInfo) this.items.get(position)).getType()));

		localViewHolder.actionButton.setOnClickListener(new ItemClickListener(this,position));
		return paramView;
	}
}

/*
 * Shows one stock's detail under two tabs. load resets the views and starts StockDetailThread for
 * a code, and DetailHandler returns an Announcement for showDetail. The first tab shows the
 * summary fields and a RankAdapter list. The second tab hides the summary and shows a
 * TradeRecordAdapter list from EredarHistoryThread, which is fetched on first selection per code
 * and cached in holders. Both tabs share the one ListView, so each switch replaces its adapter.
 */
package com.teltenor.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.adapter.RankAdapter;
import com.teltenor.adapter.TradeRecordAdapter;
import com.teltenor.bankbind.EredarHistoryThread;
import com.teltenor.bankbind.StockDetailThread;
import com.teltenor.model.Announcement;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 详情界面.
 */
public final class TabDetailFragment extends Fragment implements
		View.OnClickListener {

	private TextView assetText;

	private TextView countText;

	private TextView marketText;

	private TextView nameText;

	private TextView rateText;

	private TextView dateText;

	private TextView holdingsTab;

	private TextView subscribersTab;

	private TextView accountsText;

	private LinearLayout contentLayout;

	private ListView listView;

	/**
	 * Null until DetailHandler case 1; until then showHolders names no stock.
	 */
	Announcement detail = null;

	/**
	 * resetViews clears it, so after a new load the second tab fetches again.
	 */
	List holders=null;

	private ColorStateList selectedTextColor;

	private ColorStateList unselectedTextColor;

	private ColorStateList upColor;
	private ColorStateList downColor;
	private ColorStateList flatColor;

	/**
	 * Background of the selected tab; the other tab gets none.
	 */
	private Drawable selectedBackground;

	/**
	 * Created by ensureHandler from onCreateView or load, whichever runs first.
	 */
	private Handler handler;

	/**
	 * Stored by load; the second tab uses it to fetch history.
	 */
	private String code;

	private void resetViews() {
		// assetText is null before onCreateView, so a load made before the view exists skips this
		// reset, including the clearing of holders.
		if (assetText != null) {
			assetText.setText("");
			countText.setText("");
			marketText.setText("");
			nameText.setText("");
			rateText.setText("");
			dateText.setText("");
			accountsText.setText("");
			holders = null;
			contentLayout.setVisibility(View.VISIBLE);
			selectTab(holdingsTab);
		}
	}

	/**
	 * 设置被点击tab的样式.
	 */
	private void selectTab(TextView tab) {
		// Both tabs are cleared before the chosen one is styled, so only one looks selected.
		holdingsTab.setBackgroundDrawable(null);
		subscribersTab.setBackgroundDrawable(null);
		holdingsTab.setTextColor(unselectedTextColor);
		subscribersTab.setTextColor(unselectedTextColor);
		tab.setTextColor(selectedTextColor);
		tab.setBackgroundDrawable(selectedBackground);
	}

	private void ensureHandler() {
		if (handler == null) {
			handler = new DetailHandler(this);
		}
	}

	/**
	 * 显示详情.
	 */
	final void showDetail() {
		if (detail != null) {
			contentLayout.setVisibility(View.VISIBLE);
			assetText.setText(CommonUtils.parseInt(detail.getTotalMoney()) + "");
			// getAvailableMoney is parsed as a double and cut to an int; for example, "12.9" shows
			// as 12.
			int count = (int) Double.parseDouble(detail.getAvailableMoney());
			countText.setText(count + "");
			nameText.setText(detail.getTotalAssets());
			marketText.setText(CommonUtils.parseInt(detail.getGain()) + "");
			// The fraction is scaled to percent and colored by sign; for example, "-0.02" gives
			// -2.0 before rounding and uses downColor.
			double rate = CommonUtils.round(Double.valueOf(detail.getProfitRate()) * 100);
			if (rate > 0) {
				rateText.setTextColor(upColor);
			} else if (rate < 0) {
				rateText.setTextColor(downColor);
			} else {
				rateText.setTextColor(flatColor);
			}
			rateText.setText(rate + "%");
			dateText.setText(detail.getRank());
			accountsText.setText(detail.getNickname() + "的帐户");
			// Setting the adapter here means choosing the first tab always rebuilds the list from
			// detail.
			RankAdapter adapter = new RankAdapter(getActivity(),
					detail.getHoldings());
			listView.setAdapter(adapter);
			listView.setDividerHeight(0);
		}
	}

	/**
	 * 显示记录列表.
	 */
	final void showHolders() {
		// If history arrives before detail, the adapter gets an empty nickname.
		TradeRecordAdapter adapter = new TradeRecordAdapter(getActivity(),
				holders, detail != null ? detail.getNickname() : "");
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

	}

	/**
	 * 获取数据.
	 */
	public void load(String code) {
		// ensureHandler runs before the thread starts, so a load that comes before onCreateView
		// still has a handler to reply to.
		resetViews();
		ensureHandler();
		new StockDetailThread(getActivity(), handler, code).start();
		this.code = code;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.holdingTextView:
			selectTab(holdingsTab);
			// showDetail does nothing until detail has arrived.
			showDetail();
			break;
		case R.id.subscriptionTextView:
			selectTab(subscribersTab);
			contentLayout.setVisibility(View.GONE);
			// holders stays null until a history reply, so the fetch runs on the first selection;
			// later selections reuse the list.
			if (holders == null) {
				new EredarHistoryThread(getActivity(), handler, code).start();
			} else {
				showHolders();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_detail, container, false);

		assetText = (TextView) view.findViewById(R.id.assetText);
		countText = (TextView) view.findViewById(R.id.countText);
		marketText = (TextView) view.findViewById(R.id.marketTextView);
		nameText = (TextView) view.findViewById(R.id.nameTextView);
		rateText = (TextView) view.findViewById(R.id.rateTextView);
		dateText = (TextView) view.findViewById(R.id.dateTextView);
		holdingsTab = (TextView) view.findViewById(R.id.holdingTextView);
		subscribersTab = (TextView) view.findViewById(R.id.subscriptionTextView);
		accountsText = (TextView) view.findViewById(R.id.accountsTextView);
		contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		listView = (ListView) view.findViewById(R.id.list);

		// Colors come from the activity's base context resources, and the drawable comes from the
		// fragment's own resources.
		Resources resources = getActivity().getBaseContext().getResources();
		selectedTextColor = resources.getColorStateList(R.color.indicatorFlat);
		unselectedTextColor = resources.getColorStateList(R.color.textGray);
		upColor = resources.getColorStateList(R.color.indicatorUp);
		downColor = resources.getColorStateList(R.color.indicatorDown);
		flatColor = resources.getColorStateList(R.color.indicatorFlat);
		selectedBackground = getResources().getDrawable(R.drawable.button_blue);

		holdingsTab.setOnClickListener(this);
		subscribersTab.setOnClickListener(this);

		// Blanks the new views and selects the first tab; a detail already held is not redrawn
		// here.
		resetViews();
		ensureHandler();

		return view;
	}

}

/*
 * Hosts four pages in one container and switches between them like tabs: trade (TradeFragment),
 * info (StockTradeFragment), pending orders (OrderListFragment) and records (StockListFragment).
 * Each page is created on first show and afterwards hidden and shown rather than replaced, so its
 * state survives tab changes. Showing an existing list or info page again refreshes it. selectTab
 * and the tab clicks take the same path: highlight a label, then run one transaction that hides
 * every page and shows the chosen one. refreshCurrent forwards an outside refresh, along with the
 * progress bar and button to toggle, to whichever page is current.
 */
package com.teltenor.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.config.AppConfig;

public final class TradeTabsFragment extends Fragment implements
		View.OnClickListener {

	private Fragment tradeFragment;

	private Fragment infoFragment;

	private Fragment orderListFragment;

	private Fragment stockListFragment;

	/**
	 * The page last shown. It is compared by reference to skip reshowing the same page and to
	 * route refreshes.
	 */
	private Fragment currentFragment;
	
	private TextView tabFirst;

	private TextView tabSecond;

	private TextView tabThird;

	private TextView tabFourth;

	private FragmentManager fragmentManager;

	private Drawable selectedBackground;

	private ColorStateList selectedTextColor;

	private ColorStateList normalTextColor;

	/**
	 * The last progress views handed in by refreshCurrent, passed on when a list page is shown
	 * again.
	 */
	private ProgressBar progressBar;

	private ImageButton refreshButton;

	/** The AppConfig.visiblePage of the visible tab, given back when the page is shown again. */
	public int tabCode;

	private void showTradeFragment() {
		if (currentFragment == null || currentFragment != tradeFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Every page is hidden first, so only the chosen one is visible once the transaction
			// commits.
			hideAllFragments(transaction);
			if (tradeFragment == null) {
				tradeFragment = new TradeFragment();
				// A new page is added into the shared container and loads its own data in
				// onCreateView.
				transaction.add(R.id.content_part, tradeFragment);
			} else {
				transaction.show(tradeFragment);
			}
			// AppConfig.visiblePage records the visible tab: 1 for trade, 2 for info, 0 for the two
			// lists; TradeFragment.queryQuote only starts a quote request while it is 1.
			AppConfig.visiblePage = tabCode = 1;
			currentFragment = tradeFragment;
			transaction.commit();
		}
	}

	private void hideAllFragments(FragmentTransaction transaction) {
		if (tradeFragment != null) {
			transaction.hide(tradeFragment);
		}
		if (infoFragment != null) {
			transaction.hide(infoFragment);
		}
		if (orderListFragment != null) {
			transaction.hide(orderListFragment);
		}
		if (stockListFragment != null) {
			transaction.hide(stockListFragment);
		}
	}

	private void highlightTab(TextView view) {
		// Every label is reset before the chosen one is marked, so only the chosen label looks
		// selected.
		tabFirst.setBackgroundDrawable(null);
		tabSecond.setBackgroundDrawable(null);
		tabThird.setBackgroundDrawable(null);
		tabFourth.setBackgroundDrawable(null);

		tabFirst.setTextColor(normalTextColor);
		tabSecond.setTextColor(normalTextColor);
		tabThird.setTextColor(normalTextColor);
		tabFourth.setTextColor(normalTextColor);

		view.setTextColor(selectedTextColor);
		view.setBackgroundDrawable(selectedBackground);
	}

	private void showInfoFragment() {
		if (currentFragment != infoFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideAllFragments(transaction);
			if (infoFragment == null) {
				infoFragment = new StockTradeFragment();
				transaction.add(R.id.content_part, infoFragment);
			} else {
				// An existing info page is refreshed each time it is shown again.
				transaction.show(infoFragment);
				((StockTradeFragment) infoFragment).refreshData();
			}
			currentFragment = infoFragment;
			AppConfig.visiblePage = tabCode = 2;
			transaction.commit();
		}
	}
	
	private void showOrderListFragment() {
		if (currentFragment != orderListFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideAllFragments(transaction);
			if (orderListFragment == null) {
				orderListFragment = new OrderListFragment();
				transaction.add(R.id.content_part, orderListFragment);
			} else {
				// Shown again, the list is reloaded, with the stored progress views toggled while
				// it loads.
				transaction.show(orderListFragment);
				((OrderListFragment) orderListFragment).loadOrders(true,
						progressBar, refreshButton);
			}
			currentFragment = orderListFragment;
			// Both list pages set 0, so TradeFragment.queryQuote starts no request while they are
			// visible.
			AppConfig.visiblePage = tabCode = 0;
			transaction.commit();
		}
	}

	private void showStockListFragment() {
		if (currentFragment != stockListFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideAllFragments(transaction);
			if (stockListFragment == null) {
				stockListFragment = new StockListFragment();
				transaction.add(R.id.content_part, stockListFragment);
			} else {
				transaction.show(stockListFragment);
				((StockListFragment) stockListFragment).loadList(true,
						progressBar, refreshButton);
			}
			currentFragment = stockListFragment;
			AppConfig.visiblePage = tabCode = 0;
			transaction.commit();
		}
	}

	/**
	 * Positions 0 to 3 follow the label order; any other value changes nothing.
	 */
	public final void selectTab(int position) {
		switch (position) {
		case 0:
			this.highlightTab(tabFirst);
			this.showTradeFragment();
			break;
		case 1:
			this.highlightTab(tabSecond);
			this.showInfoFragment();
			break;
		case 2:
			this.highlightTab(tabThird);
			this.showOrderListFragment();
			break;
		case 3:
			this.highlightTab(tabFourth);
			this.showStockListFragment();
			break;
		default:
			break;
		}
	}

	public final void refreshCurrent(ProgressBar progressBar, ImageButton refreshButton) {
		// Stored so that later tab switches can pass the same views to the list pages.
		this.progressBar = progressBar;
		this.refreshButton = refreshButton;
		// If no page matches, for example before any tab is shown, nothing is refreshed.
		if (currentFragment == stockListFragment) {
			((StockListFragment) stockListFragment).loadList(true, progressBar,
					refreshButton);
		} else if (currentFragment == orderListFragment) {
			((OrderListFragment) orderListFragment).loadOrders(true,
					progressBar, refreshButton);
		} else if(currentFragment == tradeFragment) {
			((TradeFragment) tradeFragment).queryQuote(progressBar, refreshButton);
		} else if(currentFragment == infoFragment) {
			((StockTradeFragment) infoFragment).startSearch(progressBar, refreshButton);
		}
	}

	@Override
	public final void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.trader_tv:
			this.highlightTab(tabFirst);
			this.showTradeFragment();
			break;
		case R.id.info_tv:
			this.highlightTab(tabSecond);
			this.showInfoFragment();
			break;
		case R.id.order_tv:
			this.highlightTab(tabThird);
			this.showOrderListFragment();
			break;
		case R.id.stock_tv:
			this.highlightTab(tabFourth);
			this.showStockListFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View viewContent = inflater.inflate(R.layout.fragment_tabhost,
				container, false);
		tabFirst = (TextView) viewContent
				.findViewById(R.id.trader_tv);
		tabSecond = (TextView) viewContent
				.findViewById(R.id.info_tv);
		tabThird = (TextView) viewContent
				.findViewById(R.id.order_tv);
		tabFourth = (TextView) viewContent
				.findViewById(R.id.stock_tv);		

		// Applied to the selected label only; the other labels get a null background.
		this.selectedBackground = getResources().getDrawable(R.drawable.sub_title);

		Resources resource = getActivity().getBaseContext().getResources();
		selectedTextColor = resource.getColorStateList(R.color.green);	
		normalTextColor = resource.getColorStateList(R.color.lightgray);

		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		tabFourth.setOnClickListener(this);

		// The child fragment manager keeps the pages inside this fragment's own view.
		fragmentManager = this.getChildFragmentManager();
		// Opening on the trade page sets tabCode and AppConfig.visiblePage to 1.
		this.selectTab(0);

		return viewContent;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}
}

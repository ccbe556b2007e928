/*
 * Shows the stock sell screen. It asks the server for the user's sellable stocks, fills an
 * auto-complete input with "code name" entries, loads a quote when an entry is picked, and submits
 * an order of type 2 from the control panel. Worker threads make the calls and post to one
 * TradeResultHandler, which writes back into this fragment's package-private fields; stockInfo
 * stays null until a quote arrives.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.base.UserInfo;
import com.teltenor.R;
import com.teltenor.adapter.ItemListAdapter;
import com.teltenor.adapter.SearchableListAdapter;
import com.teltenor.bankbind.CurrentStockThread;
import com.teltenor.bankbind.EnableSellStockThread;
import com.teltenor.bankbind.OrderThread;
import com.teltenor.callback.HostCallback;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Profile;
import com.teltenor.model.StockQuote;
import com.teltenor.view.BsControlView;

import java.util.ArrayList;
import java.util.List;

public final class StockTradeFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Created in onCreateView before refreshData starts a thread, since every worker thread calls
	 * obtainMessage on it.
	 */
	Handler resultHandler;

	BsControlView controlView;

	TextView stockNameView;
	private TextView moneyLinkView, withdrawLinkView;

	private ImageButton buyButton;

	ListView listView;

	ItemListAdapter holdingAdapter = null;

	/**
	 * Profiles from the last sellable-stock reply (case 1 of TradeResultHandler); null until that
	 * reply arrives.
	 */
	List suggestList;

	private ScrollView contentScroll;
	private UserInfo userSession;
	private LinearLayout emptyLayout;
	/**
	 * progressBar and refreshButton are only set by startSearch; while either is null the handler
	 * leaves the indicator alone.
	 */
	ImageButton refreshButton;
	ProgressBar progressBar;

	AutoCompleteTextView codeInput;

	public StockTradeFragment() {

	}

	// Sets the ListView height to the measured height of all rows plus dividers
	static void fitListHeight(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null)
			return;
		int h = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View temp = adapter.getView(i, null, lv);
			temp.measure(0, 0);
			h += temp.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Dividers sit between rows only: three rows of 40 px with a 2 px divider give 120 + 2 × 2
		// = 124. With no rows the max keeps the divider count at 0, so the height is 0.
		params.height = h + (lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		lv.setLayoutParams(params);
	}

	// Entries are "code name"
	private List buildSuggestions() {
		List tmpList = new ArrayList();
		if (suggestList != null) {
			int count = suggestList.size();
			for (int i = 0; i < count; i++) {
				// Each entry is the code, a space and the name, which SuggestItemClickListener
				// splits apart again on selection.
				tmpList.add(((Profile) suggestList.get(i)).getCode() + " " + ((Profile) suggestList.get(i)).getName());
			}
		}
		return tmpList;
	}

	public final void setupSuggestions() {
		// Needs both the input view and the stock list, so it does nothing before onCreateView or
		// before the list arrives.
		if (codeInput == null || suggestList == null) {
			return;
		}
		// Threshold 1 opens the dropdown after the first typed character.
		codeInput.setThreshold(1);
		SearchableListAdapter adapter = new SearchableListAdapter(getActivity(), buildSuggestions());
		codeInput.setAdapter(adapter);

		codeInput.setOnItemClickListener(new SuggestItemClickListener(this));

		codeInput.setOnTouchListener(new DropdownTouchListener(this));
	}

	public final void startSearch(ProgressBar progressBar, ImageButton refreshBtn) {
		List list = suggestList;
		// The bars passed in are kept in fields so TradeResultHandler can switch them back when a
		// reply arrives; with either one null, no indicator is shown.
		if (progressBar == null || refreshBtn == null) {
		} else {
			this.progressBar = progressBar;
			refreshButton = refreshBtn;
			progressBar.setVisibility(View.VISIBLE);
			refreshBtn.setVisibility(View.GONE);
		}

		String keyword = codeInput.getText().toString();
		// A quote is asked for only with non-empty input, after a quote was already loaded, and
		// while AppConfig.visiblePage is 2. Otherwise the indicator is reset at once, since no
		// reply will come.
		if (!"".equals(keyword) && stockInfo != null && AppConfig.visiblePage == 2) {
			new CurrentStockThread(getActivity(), resultHandler, keyword).start();
		} else {
			if (this.progressBar != null && refreshButton != null) {
				this.progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}
		}
	}

	StockQuote stockInfo;

	public final void refreshData() {
		// A sellable flag of 0 shows the empty layout instead of the form and starts no request.
		if (userSession.getSellable() != 0) {
			contentScroll.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);

			// Clears the name, maximum count, input, price and quote rows before the stock list is
			// fetched again, then shrinks the list view to fit the now empty adapter.
			stockNameView.setText("");
			controlView.setMaxCount("0");
			codeInput.setText("");
			controlView.clearPrice();
			if (holdingAdapter != null) {
				holdingAdapter.clear();
			}
			fitListHeight(listView);
			if (suggestList == null) {
				new EnableSellStockThread(getActivity(), resultHandler).start();
			} else {
				new EnableSellStockThread(getActivity(), resultHandler).start();
			}
		} else {
			contentScroll.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

	private Handler viewHandler = new Handler();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.stock_trade, container, false);
		userSession = UserInfo.getInstance(getActivity());
		listView = (ListView) root.findViewById(R.id.listview);

		contentScroll = (ScrollView) root.findViewById(R.id.content_scroll);
		emptyLayout = (LinearLayout) root.findViewById(R.id.null_layout);
		moneyLinkView = (TextView) root.findViewById(R.id.link_money_tv);
		withdrawLinkView = (TextView) root.findViewById(R.id.link_withdraw_tv);

		stockNameView = (TextView) root.findViewById(R.id.stock_name);

		controlView = (BsControlView) root.findViewById(R.id.control_panel);

		buyButton = (ImageButton) root.findViewById(R.id.button_submit);
		buyButton.setOnClickListener(this);

		codeInput = (AutoCompleteTextView) root.findViewById(R.id.kwd_input);

		controlView.setTradeType(1);

		moneyLinkView.setOnClickListener(this);
		withdrawLinkView.setOnClickListener(this);

		if (resultHandler == null) {
			resultHandler = new TradeResultHandler(this);
		}

		refreshData();
		if (userSession.getSellable() == 0) {
			contentScroll.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			contentScroll.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
		return root;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.link_money_tv:
			returnToHost();
			break;
		case R.id.link_withdraw_tv:
			returnToHost();
			break;
		case R.id.button_submit:
			String keyword = codeInput.getText().toString().trim();
			// Submitting needs a digits-only code and a loaded quote; validateOrder then checks
			// the panel's entries against the quote's items before OrderThread is started with
			// type 2.
			if (!"".equals(keyword) && stockInfo != null && keyword.matches("[0-9]+")) {
				if (controlView.validateOrder(stockInfo.getItems())) {
					new OrderThread(getActivity(), resultHandler, keyword,
							controlView.getPrice(), controlView.getQuantity(),
							2).start();
				}
			} else {
				Toast.makeText(getActivity(), "\u8bf7\u5148\u9009\u62e9\u80a1\u7968!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	// Hands control back to the host activity
	private void returnToHost() {
		if (getActivity() instanceof HostCallback) {
			((HostCallback) getActivity()).showTradeRules();
		}
	}
}

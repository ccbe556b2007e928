/*
 * Runs the buy screen: a stock code field with suggestions, a quote panel (BsControlView) and a
 * list of the quote's items. When the view is created, it starts LoadStocksThread if no stocks are
 * loaded, and that thread's message 1 makes TradeHandler call showSuggestions. Picking a
 * suggestion, or refreshing through queryQuote, starts a CurrentStockThread, and TradeHandler
 * stores the resulting quote in accountInfo. The buy button checks that quote and starts an
 * OrderThread while a non-cancellable dialog waits for the reply. Most fields are package-visible
 * because the handler, listener and loader thread read and write them directly.
 */
package com.teltenor.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;
import com.teltenor.R;
import com.teltenor.adapter.ItemListAdapter;
import com.teltenor.adapter.SearchableListAdapter;
import com.teltenor.bankbind.CurrentStockThread;
import com.teltenor.bankbind.OrderThread;
import com.teltenor.callback.HostCallback;
import com.teltenor.config.AppConfig;
import com.teltenor.model.StockQuote;
import com.teltenor.view.BsControlView;

import java.util.List;

public final class TradeFragment extends Fragment implements
		View.OnClickListener {

	ListView stockListView;

	private TextView closeView;

	TextView stockNameView;

	ItemListAdapter positionAdapter;
	
	BsControlView tradeControl;

	private ImageButton buyButton;

	Handler handler;

	ProgressDialog progressDialog;
	
	AutoCompleteTextView codeInput;

	/**
	 * Created on first use by LoadStocksThread, on its background thread.
	 */
	DataAccess stockRepository;

	/**
	 * Filled by LoadStocksThread; null or empty means the next onCreateView loads it again.
	 */
	List stockList = null;

	private UserInfo userInfo;

	/**
	 * Last quote received. It is null until one arrives, and the buy button refuses to order while
	 * it is null.
	 */
	StockQuote accountInfo;
	
	ProgressBar progressBar;
	
    ImageButton refreshButton;
	
	private Handler mainHandler = new Handler();

	// Resizes the list view so that all of its items are shown.
	static void fitListHeight(ListView listView) {
		// Sums each row's measured height plus one divider between each pair of rows. For example,
		// three 40px rows with 2px dividers give 120 + 2 * 2 = 124.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listViewItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes unspecified size specs, so each row reports its natural
				// height.
				listViewItem.measure(0, 0);
				totalHeight += listViewItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(layoutParams);
		}
	}

	public final void showSuggestions() {
		if(codeInput != null) {
			// A threshold of 1 opens suggestions after the first typed character.
			codeInput.setThreshold(1);
			SearchableListAdapter suggestAdapter = null;
			// The records are paired with the stocks only when both lists have the same size;
			// otherwise the adapter gets the stocks alone.
			if(UserInfo.getRecords().size() == stockList.size()) {
				suggestAdapter = new SearchableListAdapter(this.getActivity(), 
										stockList, UserInfo.getRecords());
			} else {
				suggestAdapter = new SearchableListAdapter(getActivity(), stockList);
			}

			codeInput.setAdapter(suggestAdapter);
			// A suggestion click fills the code and name and requests that stock's quote.
			codeInput.setOnItemClickListener(new StockItemClickListener(this));
		}
	}

	public final void queryQuote(ProgressBar progressBar, ImageButton refreshButton) {
		List stocks = this.stockList;
		// The views are stored so TradeHandler can restore the button when the reply arrives.
		if(progressBar != null && refreshButton != null) {
			this.progressBar = progressBar;
			this.refreshButton = refreshButton;
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
		}
		String stockCode = this.codeInput.getText().toString().trim();
		// Requests a quote only for a six-character code with an existing quote while the trade
		// tab is current; otherwise the indicator gives way to the button again.
		if(!"".equals(stockCode) && this.accountInfo != null && stockCode.length() == 6 && 1 == AppConfig.visiblePage) {
			CurrentStockThread thread = new CurrentStockThread(getActivity(),
					this.handler, stockCode);
			thread.start();
		} else {
			if(this.progressBar != null && this.refreshButton != null) {
				this.progressBar.setVisibility(View.GONE);
				this.refreshButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.buy_btn:
			String buyCode = this.codeInput.getText().toString().trim();
			// The code must be all digits and a quote must be loaded. An empty field or "60a000"
			// only shows the prompt.
			if("".equals(buyCode) || !buyCode.matches("[0-9]+") || this.accountInfo == null) {
				Toast.makeText(this.getActivity(), 
						"请先选择股票!", Toast.LENGTH_SHORT).show();
			} else {
				// The order is sent only when validateOrder accepts the entered values against the
				// quote's items.
				if(tradeControl.validateOrder(this.accountInfo.getItems())) {
					// The dialog can't be dismissed by the user; TradeHandler closes it when an
					// order reply or failure arrives.
					progressDialog = new ProgressDialog(this.getActivity());
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("购买中...");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(false);
					progressDialog.show();
					
					OrderThread orderThread = new OrderThread(getActivity(), handler,
							buyCode, tradeControl.getPrice(), tradeControl.getQuantity(), 1);
					orderThread.start();					
				}			
			}
			break;
		// No break follows, so this case falls through into default, which does nothing more.
		case R.id.close_ly:
			if(this.getActivity() instanceof HostCallback) {
				((HostCallback) this.getActivity()).showTradeRules();
			}
		default:
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View myFragmentView = inflater.inflate(R.layout.host_content,
				container, false);

		stockListView = (ListView) myFragmentView
				.findViewById(R.id.item_list);
		
		buyButton = (ImageButton) myFragmentView.findViewById(R.id.buy_btn);
		codeInput = (AutoCompleteTextView) myFragmentView
				.findViewById(R.id.code);
		stockNameView = (TextView) myFragmentView.findViewById(R.id.name);
		closeView = (TextView) myFragmentView.findViewById(R.id.close_ly);

		tradeControl = (BsControlView) myFragmentView.findViewById(R.id.control_layout);
		
		this.userInfo = UserInfo.getInstance(this.getActivity());

		// Trade type 0 is set here and set again by TradeHandler after each order reply.
		this.tradeControl.setTradeType(0);
		
		buyButton.setOnClickListener(this);
		closeView.setOnClickListener(this);

		// Kept across view recreation, so threads started earlier still reach the same handler.
		if(this.handler == null) {
			this.handler = new TradeHandler(this);
		}
		
		FragmentActivity activity = this.getActivity();

		// The stocks are loaded once per fragment instance; a recreated view with a loaded list
		// skips the thread.
		if(this.stockList == null || this.stockList.size() == 0) {
			Thread thread = new LoadStocksThread(this, activity);
			thread.start();
		}

		return myFragmentView;
	}
}

/*
 * Handles the trade screen's replies on the UI thread. Message 1 means the stock list is loaded; 2
 * carries a quote that fills the panel and item list; 5 carries a new item list. Messages 3 and 4
 * end a buy by clearing the form and moving to another page, while 0, -1 and 6 report failures and
 * 7 only restores the refresh button. The progress views and the dialog are checked separately in
 * each case, because either may be absent or already hidden.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.adapter.ItemListAdapter;
import com.teltenor.callback.HostCallback;
import com.teltenor.model.StockQuote;
import com.teltenor.util.CommonUtils;

import java.util.List;

final class TradeHandler extends Handler {

	final TradeFragment fragment;

	TradeHandler(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		switch (msg.what) {
		case 1:
			// Runs only after LoadStocksThread has set stockList, which showSuggestions reads.
			fragment.showSuggestions();
			break;
			
		case 0:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			Toast.makeText(fragment.getActivity(), "数据异常!",
					Toast.LENGTH_SHORT).show();
			break;
			
		case -1:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			Toast.makeText(fragment.getActivity(), "无法连接服务器!",
					Toast.LENGTH_SHORT).show();
			break;
			
		case 2:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			// A null quote is stored as well, so the buy button refuses until a new quote arrives.
			fragment.accountInfo = (StockQuote)msg.obj;
			if(fragment.accountInfo != null) {
				fragment.tradeControl.setData(CommonUtils.round(fragment.accountInfo.getPrice()), fragment.accountInfo.getFunds(),
						fragment.accountInfo.getLimitUp(), fragment.accountInfo.getLimitDown(), fragment.accountInfo.getItems());
				fragment.tradeControl.setMaxCount(String.valueOf(fragment.accountInfo.getMaxBuy()));
				// The quantity defaults to 100 when at least 100 can be bought. For example, a
				// maximum of 250 gives "100" and a maximum of 80 gives "0".
				if(fragment.accountInfo.getMaxBuy() >= 100) {
					fragment.tradeControl.setQuantity("100");
				} else {
					fragment.tradeControl.setQuantity("0");
				}
				fragment.positionAdapter = new ItemListAdapter(fragment.getActivity(), fragment.accountInfo.getItems());
				fragment.stockListView.setDividerHeight(0);
				fragment.stockListView.setAdapter(fragment.positionAdapter);
				// Resized after setAdapter, because fitListHeight measures the rows of the adapter
				// just set.
				TradeFragment.fitListHeight(fragment.stockListView);
			}
			break;

		case 7:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			break;
			
		case 3:
			if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			// Both order outcomes reset trade type 0 and clear the code and name. Message 3 then
			// asks the host to show the orders, while message 4 asks it to select tab 0.
			fragment.tradeControl.setTradeType(0);
			fragment.codeInput.setText("");
			fragment.stockNameView.setText("");
			if(fragment.getActivity() instanceof HostCallback) {
				((HostCallback) fragment.getActivity()).showOrders();
			}

			break;
			
		case 4:
			if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			fragment.tradeControl.setTradeType(0);
			fragment.codeInput.setText("");
			fragment.stockNameView.setText("");
			if(fragment.getActivity() instanceof TabSelectListener) {
				((TabSelectListener)fragment.getActivity()).onTabSelected(0);
			}

			break;
			
		case 6:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			Toast.makeText(fragment.getActivity(), "已休市，不能挂单",
					Toast.LENGTH_SHORT).show();			
			break;

		case 5:
			if(fragment.progressBar != null && fragment.refreshButton != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
			}
			List list = (List)msg.obj;
			// The new items are kept only when a quote and its adapter exist; otherwise the list
			// is dropped.
			if(fragment.accountInfo != null && fragment.positionAdapter != null) {
				fragment.accountInfo.setItems(list);
				fragment.positionAdapter.setItems(list);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * Receives the msg.what codes posted by the trade worker threads and applies them to the
 * StockTradeFragment it was built with, reading and writing that fragment's fields directly. Most
 * cases first hide the progress bar and show the refresh button, when startSearch has set both.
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

final class TradeResultHandler extends Handler {
	final StockTradeFragment owner;
	TradeResultHandler(StockTradeFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		// A reply that comes after the page was left has no screen to show on.
		if (owner.getActivity() == null)
			return;
		switch (msg.what) {
		case -1:// no response from the server
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(owner.getActivity(), "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668!",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:// request failed
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(owner.getActivity(), "\u6570\u636e\u5f02\u5e38!", Toast.LENGTH_SHORT).show();
			break;
		case 1:// sellable stock list loaded
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			// The list replaces any earlier one, and setupSuggestions rebuilds the dropdown from
			// it.
			owner.suggestList = (List) msg.obj;
			owner.setupSuggestions();
			break;
		case 2:// quote of the selected stock loaded
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			// A null obj leaves stockInfo null, which blocks later searches and submits and skips
			// the panel update.
			owner.stockInfo = (StockQuote) msg.obj;
			if (owner.stockInfo != null) {
				owner.controlView.setData(
						CommonUtils.round((owner.stockInfo.getPrice())),
						owner.stockInfo.getFunds(), owner.stockInfo.getLimitUp(),
						owner.stockInfo.getLimitDown(), owner.stockInfo.getItems());

				owner.holdingAdapter = new ItemListAdapter(owner.getActivity(), owner.stockInfo
						.getItems());
				// Divider height 0 is set before fitListHeight so that the computed height adds
				// nothing for dividers.
				owner.listView.setDividerHeight(0);
				owner.listView.setAdapter(owner.holdingAdapter);
				StockTradeFragment.fitListHeight(owner.listView);
			}
			break;
		case 3: {// order accepted with state 0
			// Resets the panel to trade type 1 and clears the input and label; refreshData then
			// reloads the sellable list before the host is asked to show its orders.
			owner.controlView.setTradeType(1);
			owner.codeInput.setText("");
			owner.stockNameView.setText("");
			owner.refreshData();

			if (owner.getActivity() instanceof HostCallback) {
				((HostCallback) owner.getActivity()).showOrders();
			}

			break;
		}
		case 4: {// order accepted with another state
			owner.controlView.setTradeType(1);
			owner.codeInput.setText("");
			owner.stockNameView.setText("");
			owner.refreshData();

			// Same reset as case 3, but the host is sent to tab 0 instead.
			if (owner.getActivity() instanceof TabSelectListener) {
				((TabSelectListener) owner.getActivity()).onTabSelected(0);
			}

			break;
		}
		case 5:
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			List itemList = (List) msg.obj;
			// The new item list is applied only when a quote and its adapter both exist, which
			// keeps stockInfo and the adapter in step.
			if (owner.stockInfo != null && owner.holdingAdapter != null) {
				owner.stockInfo.setItems(itemList);
				owner.holdingAdapter.setItems(itemList);
			}

			break;
		case 6:// market closed
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(owner.getActivity(), "\u5df2\u4f11\u5e02\uff0c\u4e0d\u80fd\u6302\u5355", Toast.LENGTH_SHORT)
					.show();
			break;
		// Case 7 only resets the indicator and then falls through to default.
		case 7:
			if (owner.progressBar != null && owner.refreshButton != null) {
				owner.progressBar.setVisibility(View.GONE);
				owner.refreshButton.setVisibility(View.VISIBLE);
			}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

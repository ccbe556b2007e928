/*
 * Handles a pick from the trade screen's code suggestions. The chosen row's text is split into a
 * code and a name, and both are copied into the form. It then hides the keyboard and starts a
 * CurrentStockThread that fetches the quote and replies to the fragment's handler.
 */
package com.teltenor.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teltenor.bankbind.CurrentStockThread;

final class StockItemClickListener implements AdapterView.OnItemClickListener {
	final TradeFragment tradeFragment;

	StockItemClickListener(TradeFragment tradeFragment) {
		this.tradeFragment = tradeFragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int i, long l) {
		TextView textView = (TextView) view;
		// The code is the text before the first space; for "600000 Name" that is "600000".
		String stockNum = textView.getText().toString().split(" ")[0];
		tradeFragment.codeInput.setText(stockNum);
		// Takes everything from index 6 on, so the name keeps the separator: "600000 Name" gives "
		// Name".
		tradeFragment.stockNameView.setText(textView.getText().toString().substring(6));
		View tempView = tradeFragment.getActivity().getWindow().peekDecorView();
		// peekDecorView returns null when the window has no decor yet, and then there is no
		// keyboard to hide.
		if(tempView != null) {
			InputMethodManager imm = (InputMethodManager)tradeFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tempView.getWindowToken(), 0);
		}
		CurrentStockThread thread = new CurrentStockThread(tradeFragment.getActivity(),
				tradeFragment.handler, stockNum);
		thread.start();
	}
}

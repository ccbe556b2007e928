/*
 * Handles a pick from the stock dropdown by splitting the "code name" row back into code and name,
 * then setting the fragment's input and name label. It sets the panel's maximum count from the
 * matching Profile, hides the soft keyboard, and starts a quote request whose reply goes to the
 * fragment's resultHandler.
 */
package com.teltenor.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teltenor.bankbind.CurrentStockThread;
import com.teltenor.model.Profile;

final class SuggestItemClickListener implements
		AdapterView.OnItemClickListener {
	final StockTradeFragment owner;
	SuggestItemClickListener(StockTradeFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView selectedTextView = (TextView) view;
		String code = selectedTextView.getText().toString().split(" ")[0];
		owner.codeInput.setText(code);
		// substring(6) takes a six-character code: "123456 Alpha" gives the code "123456" and the
		// label " Alpha", space included.
		owner.stockNameView.setText(selectedTextView.getText().toString().substring(6));
		// The dropdown shows a filtered list, so the row's stock is looked up by its code.
		for (Object item : owner.suggestList) {
			if (code.equals(((Profile) item).getCode())) {
				owner.controlView.setMaxCount(((Profile) item).getCount());
			}
		}
		// hide the soft keyboard
		View v = owner.getActivity().getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) owner.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		new CurrentStockThread(owner.getActivity(), owner.resultHandler, code)
				.start();
	}
}

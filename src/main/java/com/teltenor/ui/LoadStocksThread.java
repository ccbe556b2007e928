/*
 * Loads the stock list on a background thread into the trade fragment and then posts message 1 to
 * the fragment's handler. The handler builds the code suggestions on the UI thread.
 */
package com.teltenor.ui;

import android.content.Context;
import android.os.Message;

import com.solvotro.database.DataAccess;

final class LoadStocksThread extends Thread {

	final TradeFragment tradeFragment;

	private final Context context;

	LoadStocksThread(TradeFragment tradeFragment, Context context) {
		this.tradeFragment = tradeFragment;
		this.context = context;
	}

	@Override
	public final void run() {
		// The repository is kept on the fragment, so only the first run creates one.
		if(this.tradeFragment.stockRepository == null) {
			this.tradeFragment.stockRepository = new DataAccess(this.context);
		}
		tradeFragment.stockList = this.tradeFragment.stockRepository.loadStocks();
		Message message = this.tradeFragment.handler.obtainMessage();
		message.what = 1;
		this.tradeFragment.handler.sendMessage(message);
		super.run();
	}
}

/*
 * Background load of the stock list: it creates DataAccess on first use, then appends each stock's
 * pinyin expansion to the shared UserInfo records.
 */
package com.solvotro.ui;

import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;

import java.util.List;

final class StockLoadThread extends Thread {
    final MainActivity activity;

    StockLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	if (activity.dataAccess == null) {
			activity.dataAccess = new DataAccess(activity);
		}
    	final List<String> stockList = activity.dataAccess.listStocks();
    	// Entries are appended, not replaced, so each run adds the whole list again.
    	for (int i = 0; i < stockList.size(); i++) {
			UserInfo.getRecords().add(
					activity.pinyinCombiner.expandPinyin((stockList.get(i)).toString()));
		}
    	System.out.println("stock---over");
		
    }
}

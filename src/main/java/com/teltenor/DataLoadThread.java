/*
 * Worker thread that parses the bank list through the activity's loadBankList and inserts it into
 * the activity's DataAccess, creating the store first if it is null.
 */
package com.teltenor;

import com.solvotro.database.DataAccess;

final class DataLoadThread extends Thread{

	final ContestsMainActivity activity;
	
	DataLoadThread(final ContestsMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if(this.activity.dataStore == null)
			this.activity.dataStore = new DataAccess(this.activity);
		
		this.activity.dataStore.insertStocks(this.activity.loadBankList());
		
		super.run();
	}
}

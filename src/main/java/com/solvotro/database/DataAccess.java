/*
 * Wraps the app's SQLite store. Each method opens the database through DatabaseHelper, runs one
 * query or a transaction and closes it. Every method is synchronized on the instance, so calls
 * through one DataAccess run one at a time, and the nested calls from saveImage and popPackageData
 * work because Java monitors are reentrant. It holds chart series (kdata, Specialkdata), packages
 * read in steps of five (packagedata), cached bitmaps (newpartyimage) and a stock code/name list
 * (stocks_tb). Random picks choose uniformly among the matching cursor rows.
 */
package com.solvotro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvotro.base.UserInfo;
import com.solvotro.d.kline.KlineData;
import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;
import com.teltenor.model.Link;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DataAccess {
	private DatabaseHelper helper = null;

	private UserInfo settings;

	public DataAccess(Context context) {
		this.helper = new DatabaseHelper(context);
		this.settings=UserInfo.getInstance(context);
	}

	/**
	 * Called from popPackageData to store the advanced read position of a package that still has
	 * data left.
	 */
	private synchronized void updatePackagePosition(int packageId,
			int position) {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db
				.execSQL(
						"update packagedata set pos=? where packageid=?",
						new Object[] { Integer.valueOf(position),
								Integer.valueOf(packageId) });
		db.close();
	}

	/**
	 * Writes the status back, matching on both klineID and packageID; getRandomKdata calls it
	 * after setting the status to 1.
	 */
	private synchronized void updateKlineState(KlineData klineData) {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.execSQL("update kdata set state=? where klineID=? and packageID=?",
				new Object[] { Integer.valueOf(klineData.getStatus()),
						Integer.valueOf(klineData.getKlineId()),
						Integer.valueOf(klineData.getPackageId()) });
		
		db.close();
	}

	/**
	 * Removes every packagedata row with this id; popPackageData calls it once the advanced
	 * position reaches the total.
	 */
	private synchronized void deletePackage(int packageId) {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.delete("packagedata", "packageid=?",
				new String[] { String.valueOf(packageId) });
		db.close();
	}
	
	/**
	 * Returns the bitmap decoded from the first newpartyimage row with this name, or null when no
	 * row matches. saveImage relies on that null to skip duplicates.
	 */
	public synchronized Bitmap loadImage(String name) {
		Bitmap bitmap=null;
		SQLiteDatabase db = this.helper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery(
				"select * from newpartyimage where name=?", new String[] {name});
		// The body returns on the first row, so the loop runs at most once and acts as an if.
		while (cursor.moveToNext()) {
			byte[] express_img=cursor.getBlob(cursor.getColumnIndex("express_img"));  
			db.close();
			cursor.close();
			bitmap=BitmapFactory.decodeByteArray(express_img,0,express_img.length);
			return bitmap;
		}
		
		db.close();
		cursor.close();
		return bitmap;
	}

	/**
	 * Not random: reads the Specialkdata row whose _id equals DataApplication.exerciseIndex and
	 * copies only its stock code and day list. Returns null when no row has that id.
	 */
	public synchronized KlineData getRandomSpecialKdata() {
		KlineData klineData = null;
		// the exercise the practice screen has moved to (1-20)
		int random = DataApplication.exerciseIndex;
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor =db
				.rawQuery(
						"select * from Specialkdata where _id=?",
						new String[] { "" + random });
		while (cursor.moveToNext()) {
			String str2 = cursor.getString(cursor
					.getColumnIndex("data"));
			String uniqueCode = cursor.getString(cursor
					.getColumnIndex("uniqueCode"));
			int state = cursor.getInt(cursor
					.getColumnIndex("state"));
			klineData = new KlineData();
			klineData.setStockCode(uniqueCode);
			klineData.setDayList(str2);
			db.close();
			cursor.close();
			return klineData;
		}
		db.close();
		cursor.close();
		return klineData;
	}

	/**
	 * Picks one kdata row matching state and klineType, copies it into a KlineData, then sets
	 * status 1 on both the object and the table row. For any state other than 1, that row no
	 * longer matches the same query. Returns null when nothing matches.
	 */
	public synchronized KlineData getRandomKdata(Integer state, Integer klineType) {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from kdata where state=? and klineType=?",
				new String[] { state.toString(),klineType.toString() });
		int count = cursor.getCount();
		KlineData kdata=null;
		// Math.random is in [0,1), so the index spans 0 to count-1; with count 4 and a draw of
		// 0.8, index 3 is chosen.
		if ((count > 0) && (cursor.moveToPosition((int) (count * Math.random())))) {
			String daylist = cursor.getString(cursor.getColumnIndex("daylist"));
			String stockName = cursor.getString(cursor.getColumnIndex("stockName"));
			String stockCode = cursor.getString(cursor.getColumnIndex("stockCode"));
			// klineID and packageID are read as strings and parsed, so a null or non-numeric
			// column throws NumberFormatException.
			int klineID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("klineID")));
			int packageId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("packageID")));
			int status = cursor.getInt(cursor.getColumnIndex("state"));
			cursor.close();
			kdata=new KlineData();
			kdata.setDayList(daylist);
			kdata.setStatus(status);
			kdata.setKlineId(klineID);
			kdata.setPackageId(packageId);
			kdata.setStockCode(stockCode);
			kdata.setStockName(stockName);
			// This overrides the status just read; updateKlineState then persists the 1.
			kdata.setStatus(1);
			// The read handle is closed first, and updateKlineState opens its own writable one.
			db.close();
			this.updateKlineState(kdata);
			return kdata;
		}
		db.close();
		cursor.close();
		return null;
	}

	/**
	 * Same random pick keyed on klineID, klineType and package id. The returned object gets status
	 * 1, but unlike getRandomKdata nothing is written back to the table.
	 */
	public synchronized KlineData getRandomKdataInPackage(Integer klineID,
			Integer packageID, Integer klineType) {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from kdata where klineID=? and klineType=? and packageid=?",
						new String[] { String.valueOf(klineID),klineType.toString(),String.valueOf(packageID) });
		int count = cursor.getCount();
		KlineData kdata=null;
		if ((count > 0) && (cursor.moveToPosition((int) (count * Math.random())))) {
			String daylist = cursor.getString(cursor.getColumnIndex("daylist"));
			String stockName = cursor.getString(cursor
					.getColumnIndex("stockName"));
			String stockCode = cursor.getString(cursor
					.getColumnIndex("stockCode"));
			int klineId = Integer.parseInt(
					cursor.getString(cursor.getColumnIndex("klineID")));
			int packageId = Integer.parseInt(
					cursor.getString(cursor.getColumnIndex("packageID")));
			int status = cursor.getInt(cursor.getColumnIndex("state"));
			cursor.close();
			kdata=new KlineData();
			kdata.setDayList(daylist);
			kdata.setStatus(status);
			kdata.setKlineId(klineId);
			kdata.setPackageId(packageId);
			kdata.setStockCode(stockCode);
			kdata.setStockName(stockName);
			kdata.setStatus(1);
			db.close();
			return kdata;
		}
		db.close();
		cursor.close();
		return null;
	}

	/**
	 * count(*) always yields one row, so moveToFirst succeeds and an absent package gives 0.
	 */
	public synchronized Long countPackageItems(int packageID) {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*)from packagedata where packageid=?",
				new String[] { String.valueOf(packageID) });
		cursor.moveToFirst();
		Long count = Long.valueOf(cursor.getLong(0));
		cursor.close();
		db.close();
		return count;
	}
	
	/**
	 * A new package starts at read position 0; popPackageData compares each advanced position
	 * against the stored total.
	 */
	public synchronized void insertPackage(int packageId, String str
			, int total) {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.execSQL("insert into packagedata(packageid,data,pos,total) values(?,?,?,?)",
				new Object[] {Integer.valueOf(packageId), str, Integer.valueOf(0), Integer.valueOf(total) });
		db.close();
	}

	/**
	 * Placeholders follow the column list: the dayCnt column receives kdata.getFlag(), and state
	 * receives getStatus().
	 */
	public synchronized void insertKdata(KlineData kdata) {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.execSQL(
						"insert into kdata(klineType,klineID,stockCode,stockName,dayCnt,daylist,state,packageID) values(?,?,?,?,?,?,?,?)",
						new Object[] { kdata.getKlineType(), kdata.getKlineId(),kdata.getStockCode(),kdata.getStockName(),kdata.getFlag(),kdata.getDayList(),kdata.getStatus(),kdata.getPackageId() });
		db.close();
	}
	
	/**
	 * Returns early when an image with this name is already cached. Otherwise it stores the bitmap
	 * as PNG, a lossless format that ignores the quality argument.
	 */
	public synchronized void saveImage(String name,Bitmap bitmap) {
		if(loadImage(name)!=null)return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.execSQL(
						"insert into newpartyimage(name,express_img) values(?,?)",
						new Object[] {name,baos.toByteArray()});
		db.close();
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All inserts share one transaction: if any insert throws, endTransaction rolls back the whole
	 * batch, and an empty list commits no rows.
	 */
	public synchronized void insertSpecialKdata(List objectInfos) {
		int size = objectInfos.size();
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (int x = 0; x < size; x++) {
				KlineData kdata = (KlineData) objectInfos.get(x);
				// the state column is left null
				db.execSQL(
						"insert into Specialkdata(uniqueCode,data,state) values(?,?,?)",
						new Object[] { kdata.getStockCode(),kdata.getDayList(),null });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	public synchronized Long countSpecialKdata() {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*)from Specialkdata", new String[0]);
		cursor.moveToFirst();
		Long count = Long.valueOf(cursor.getLong(0));
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Uses the same filter as getRandomKdata, so a result of 0 means getRandomKdata returns null
	 * for the same arguments.
	 */
	public synchronized Long countKdata(Integer state, Integer klineType) {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*)from kdata where state=? and klineType=?",
				new String[] { state.toString(),klineType.toString()});
		cursor.moveToFirst();
		Long count = Long.valueOf(cursor.getLong(0));
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Reads the first row for the package and returns ServiceUtils.takeFiveFrom of its data at the
	 * stored position. Example: with pos 10 and total 17, position 15 is stored and
	 * takeFiveFrom(data, 10) is returned. On the next call the position becomes 20, 17 is not
	 * greater than 20, so the row is deleted and takeFiveFrom(data, 15) is returned. Returns ""
	 * when the package has no row.
	 */
	public synchronized String popPackageData(int packageId) {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select * from packagedata where packageid=?",
						new String[] { String.valueOf(packageId) });
		
		while (cursor.moveToNext()) {
			String str = cursor.getString(cursor.getColumnIndex("data"));
			int i = cursor.getInt(cursor.getColumnIndex("pos"));
			int j = cursor.getInt(cursor.getColumnIndex("total"));
			// Both handles are closed before the update or delete helpers open a writable
			// connection.
			db.close();
			cursor.close();
			// advance the read position by five, dropping the package once it is used up
			i += 5;
			if (j > i)
				updatePackagePosition(packageId, i);
				else
				deletePackage(packageId);
				// Only the delete call is the else body; this return runs after either branch.
				return ServiceUtils.takeFiveFrom(str, i - 5);
			}
			db.close();
			cursor.close();
			return "";
	}
	
	
	/**
	 * A null or empty list returns without opening the database; otherwise all inserts run in one
	 * transaction.
	 */
	public synchronized void insertStocks(List stocks) 
	{
		if((stocks==null)||(stocks.size()==0))return;
		int size = stocks.size();
		SQLiteDatabase db = this.helper.getWritableDatabase();
		db.beginTransaction();
		try {
		for (int x = 0; x < size; x++) {
			
			Link link = (Link)stocks.get(x);
			// Each Link's name goes into the code column and its url into the name column;
			// loadStocks and listStocks read them back in that order.
			db.execSQL("insert into stocks_tb(code,name) values(?,?)", new String[] {
				    link.getName(), link.getUrl()
				   });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
		}
	
	/**
	 * Returns each stocks_tb row as "code name" joined by one space, in cursor order. It also
	 * prints the elapsed milliseconds and the row count to standard output.
	 */
	public synchronized List loadStocks() 
	{
		 long starttime = System.currentTimeMillis();
		
		List<String> stocks=new ArrayList<String>();
		SQLiteDatabase db = this.helper.getReadableDatabase();
		
			Cursor cursor = db.rawQuery("select * from stocks_tb", new String[]{} );	
			cursor.moveToFirst();	
			// On an empty table, moveToFirst fails and the cursor is already after the last row,
			// so the loop is skipped and an empty list is returned.
			while(!cursor.isAfterLast()){
				String code=cursor.getString(cursor.getColumnIndex("code"));
				String name=cursor.getString(cursor.getColumnIndex("name"));
				stocks.add(code+" "+name);
				cursor.moveToNext();
				}
			db.close();
			cursor.close();
			long l1 = System.currentTimeMillis();
			System.out.println("33="+(l1-starttime));	
			System.out.println("getcount="+stocks.size());	
			return stocks;
	}
	
	/**
	 * Same result as loadStocks, without the timing and count output.
	 */
	public synchronized List listStocks() 
	{
		List<String> stocks=new ArrayList<String>();
		SQLiteDatabase db = this.helper.getReadableDatabase();
		
			Cursor cursor = db.rawQuery("select * from stocks_tb", new String[]{} );	
			cursor.moveToFirst();	
		
			while(!cursor.isAfterLast()){
				String code=cursor.getString(cursor.getColumnIndex("code"));
				String name=cursor.getString(cursor.getColumnIndex("name"));
				stocks.add(code+" "+name);
				cursor.moveToNext();
				}
			db.close();
			cursor.close();
			
			return stocks;
	}
	
	
	/**
	 * count(*) always returns a single row, so an empty table yields 0.
	 */
	public synchronized Long countStocks() {
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*)from stocks_tb", new String[0]);
		cursor.moveToFirst();
		Long count = Long.valueOf(cursor.getLong(0));
		cursor.close();
		db.close();
		return count;
	}


	
	
}

/*
 * Opens and versions the app's SQLite file "solvotro.db" at schema version 76. onCreate defines
 * eight tables, each with IF NOT EXISTS. onUpgrade drops only stocks_tb and reruns onCreate, so an
 * upgrade leaves the stock list empty while the other tables keep their rows and structure.
 */
package com.solvotro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "solvotro.db", null, 76);
	}

	public final void onCreate(SQLiteDatabase db) {
		// SQLite gives a declared type of "String" NUMERIC affinity, so numeric-looking text in
		// such columns can be stored as a number.
		db
				.execSQL("CREATE TABLE IF NOT EXISTS kdata (_id integer primary key autoincrement, klineType integer,klineID integer,stockCode integer,stockName String,dayCnt integer,daylist text,state integer,packageID integer)");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS matchkdata (_id integer primary key autoincrement,code String, data text)");

		db
				.execSQL("CREATE TABLE IF NOT EXISTS packagedata (_id integer primary key autoincrement,packageid integer, data text,pos integer,total integer)");

		db
				.execSQL("CREATE TABLE IF NOT EXISTS Specialkdata (_id integer primary key autoincrement,uniqueCode String, data text, uid text,state integer)");
		
		db
				.execSQL("CREATE TABLE IF NOT EXISTS reelkdata (_id integer primary key autoincrement,code String, data text)");
		
		db
				.execSQL("CREATE TABLE IF NOT EXISTS newpartyimage (_id integer primary key autoincrement,name String, express_img BLOB)");
		
		db
				.execSQL("CREATE TABLE IF NOT EXISTS stocks_tb (_id integer primary key autoincrement,code text, name String)");
		
		db
				.execSQL("CREATE TABLE IF NOT EXISTS stocks_setting (_id integer primary key autoincrement,rankheight integer)");
	}

	/**
	 * The old and new version numbers are not consulted, so every upgrade does the same drop and
	 * recreate of stocks_tb.
	 */
	public final void onUpgrade(SQLiteDatabase db, int org,int scrap) {
		db.execSQL("DROP TABLE IF EXISTS stocks_tb");
		onCreate(db);
	}

}

/*
 * Keeps one process-wide instance that owns the database helper and writes number/mode rows into
 * the goodslist table. Callers obtain it through getInstance and then call either insert method.
 */
package com.galsanix.yoikeny.activitys.mydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ChoicGoods {

	/**
	 * Always opens "goodslist.db" at version 1 through AllGoodsListDbHelper, which creates
	 * deliver_goodslist and the goodslist table written here.
	 */
	private ChoicGoods(Context context) {
		dbHelper = new AllGoodsListDbHelper(context, "goodslist.db", null, 1);
	}

	/**
	 * Synchronized so that two threads cannot both see a null instance and build two helpers. Only
	 * the context from the first call is used; later contexts are ignored.
	 */
	public static synchronized ChoicGoods getInstance(Context context) {
		if (instance == null) {
			instance = new ChoicGoods(context);
		}
		return instance;
	}

	private static ChoicGoods instance;
	public AllGoodsListDbHelper dbHelper;

	private String table_black_num = "goodslist";


	/**
	 * 黑名单号码
	 * @param number
	 */
	public void addBlackOneNum(String number,int mode) {
		// Each call asks the helper for a writable database and adds exactly one row; the
		// autoincrement _id keeps repeated numbers as separate rows.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("mode",mode);
		db.insert(table_black_num, null, values);
	}

	/**
	 * 黑名单号码集合
	 * @param number
	 */
	public void addBlackListNum(String number,int mode) {
		// Writes the same single row, with the same columns, as addBlackOneNum.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("mode",mode);
		db.insert(table_black_num, null, values);
	}


}

/*
 * Defines the app's two local SQLite tables. The first is deliver_goodslist, with one text column
 * per goods field plus an integer choicnum. The second is goodslist, with a text number and an
 * integer mode. ChoicGoods opens this helper and inserts rows into goodslist.
 */
package com.galsanix.yoikeny.activitys.mydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建app所有的数据code
 */
public class AllGoodsListDbHelper extends SQLiteOpenHelper {

	/**
	 * 商品列表
	 */
	private String table_one = "create table deliver_goodslist"
			+ "(_id integer primary key autoincrement, "
			+ "brandId varchar(20) , "
			+ "catId varchar(20) , "
			+ "creatTime varchar(20) , "
			+ "id varchar(20) , "
			+ "imgUrl varchar(20) , "
			+ "isPerformance varchar(20) , "
			+ "isdelete varchar(20) , "
			+ "myRepertory varchar(20) , "
			+ "name varchar(20) , "
			+ "operator varchar(20) , "
			+ "operatorId varchar(20) , "
			+ "operatorType varchar(20) , "
			+ "payPrice varchar(20) , "
			+ "pk varchar(20) , "
			+ "price varchar(20) , "
			+ "productCount varchar(20) , "
			+ "productId varchar(20) , "
			+ "productNo varchar(20) , "
			+ "productType varchar(20) , "
			+ "repertory varchar(20) , "
			+ "series varchar(20) , "
			+ "typeName varchar(20) , "
			+ "updateTime varchar(20) , "
			+ "choicnum integer );";

	/**
	 * 号码表, ChoicGoods 写入
	 */
	private String table_two = "create table goodslist"
			+ "(_id integer primary key autoincrement, "
			+ "number varchar(20) , "
			+ "mode integer );";

	/**
	 * The file name and version come from the caller; ChoicGoods passes version 1.
	 */
	public AllGoodsListDbHelper(Context contex, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(contex, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet, so edits to these table
		// strings reach only newly created databases. SQLite does not enforce the varchar(20)
		// lengths, so longer text is stored whole.
		db.execSQL(table_one);
		db.execSQL(table_two);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}

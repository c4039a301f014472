/*
 * Holds a lazily built singleton whose construction opens, creating it if needed, the LitePal
 * database once per process via Connector.getDatabase().
 */
package com.galsanix.yoikeny.activitys.mydb;

import android.content.Context;

import org.litepal.tablemanager.Connector;

/**
 * 创建数据库
 */
public class CreateDb {

	private CreateDb(Context context) {
        Connector.getDatabase();
	}

	public static synchronized CreateDb getInstance(Context context) {
		if (instance == null) {
			instance = new CreateDb(context);
		}
		return instance;
	}

	private static CreateDb instance;


}

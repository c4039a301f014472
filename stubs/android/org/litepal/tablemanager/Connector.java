// Replacement for LitePal's Connector: opens the single "litepal.db" database of the app.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

public class Connector {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    /**
     * 打开数据库; 表在第一次用到时由 DataSupport 建立
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (sHelper == null || sContext != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sContext = context;
            // The name and version are fixed here, and onCreate and onUpgrade do nothing; LitePal
            // reads the database name and version from litepal.xml.
            sHelper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}

// Replacement for LitePal's entry point: keeps the application Context that the database opens with.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    /**
     * 在 Application.onCreate 中调用
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

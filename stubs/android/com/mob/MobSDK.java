// Stand-in for MobSDK: keeps the app context; the privacy grant is answered at once and sent nowhere.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    // init 之前为 null
    public static Context getContext() {
        return context;
    }

    /**
     * granted is ignored here.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

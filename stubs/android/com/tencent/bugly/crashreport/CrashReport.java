// Stand-in for Bugly CrashReport: keeps the user id in memory and sends nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}

// Replacement for XUtil's StringUtils: the one check the app uses.
package com.xuexiang.xutil.common;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或去掉首尾空白后为空
     */
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().length() == 0;
    }
}

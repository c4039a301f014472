package com.galsanix.yoikeny.tools;

/**
 * 注意：isNull 在字符串有内容（非 null 且非空）时返回 true
 */
public class TextUtils {

    /**
     * True for any non-empty string, including one made only of spaces.
     */
    public static boolean isNull(String s) {
        return s != null && s.length() > 0;
    }
}

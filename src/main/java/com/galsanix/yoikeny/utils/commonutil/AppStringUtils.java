/*
 * Treats null, "" and whitespace-only strings as empty.
 */
package com.galsanix.yoikeny.utils.commonutil;

/**
 * 字符串工具
 */
public class AppStringUtils {

    /** null 或只有空白时为 true */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

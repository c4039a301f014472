/*
 * Checks input strings; both checks return false for null.
 */
package com.galsanix.yoikeny.tools;

/**
 * 输入校验
 */
public class ParseUtil {

    /** 长度在 [min, max] 之间 */
    public static boolean isRightLength(String s, int min, int max) {
        return s != null && s.length() >= min && s.length() <= max;
    }

    /** 11 位手机号 */
    public static boolean paserTelephone(String phone) {
        // The whole string must match: a 1, a digit from 3 to 9, then nine more digits. A number
        // starting with 12 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}

/*
 * Gives the current local time as a 17-digit yyyyMMddHHmmssSSS string with no separators, usable
 * in file names; two calls within the same millisecond return the same string.
 */
package com.galsanix.yoikeny.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /** 当前时间，不带分隔符，可用作文件名：yyyyMMddHHmmssSSS */
    public static String getNowTimeNok() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}

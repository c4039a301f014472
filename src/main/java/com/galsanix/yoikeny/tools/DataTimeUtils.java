/*
 * Builds the default date range as yyyy-MM-dd strings: hasSdcard returns the first day of the
 * current month and hasdataTime returns today.
 */
package com.galsanix.yoikeny.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 数据汇总的默认时间段（yyyy-MM-dd）
 */
public class DataTimeUtils {

    /** 本月第一天 */
    public static String hasSdcard() {
        Calendar c = Calendar.getInstance();
        // Only the day is moved; the time of day stays, but the formatter drops it.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c);
    }

    /** 今天 */
    public static String hasdataTime() {
        return format(Calendar.getInstance());
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}

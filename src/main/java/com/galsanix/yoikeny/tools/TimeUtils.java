/*
 * Shows a DatePickerDialog opened on today and, when a date is set, passes it to an
 * OnTimeClickLister as a Date at midnight and as text in the TimeState pattern.
 */
package com.galsanix.yoikeny.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 弹出日期选择框，选好后按格式回调
 */
public class TimeUtils {

    /**
     * Each constant carries the SimpleDateFormat pattern used for the callback text.
     */
    public enum TimeState {
        PATTERN_STANDARD10H("yyyy-MM-dd");

        public final String pattern;

        TimeState(String pattern) {
            this.pattern = pattern;
        }
    }

    public static void initTimePickerView(Context context, final TimeState pattern, final OnTimeClickLister listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes the time fields, so the Date is midnight of the picked day
                // instead of carrying the current time.
                c.clear();
                // The dialog's month is 0-based, like Calendar's, so it is passed through
                // unchanged.
                c.set(year, month, dayOfMonth);
                listener.onTimeSelect(c.getTime(),
                        new SimpleDateFormat(pattern.pattern, Locale.CHINA).format(c.getTime()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}

/*
 * Receives the date picked in TimeUtils' dialog, both as a Date and formatted as text.
 */
package com.galsanix.yoikeny.tools;

import java.util.Date;

/**
 * 时间选择回调，txttime 按所选格式排好（如 yyyy-MM-dd）
 */
public interface OnTimeClickLister {

    void onTimeSelect(Date date, String txttime);
}

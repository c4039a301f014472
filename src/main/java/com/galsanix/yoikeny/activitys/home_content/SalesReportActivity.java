/*
 * Sales-report screen that only supplies the activity_salesreport layout, returns false for
 * swipe-back and both title-bar button flags, and leaves its init hooks empty.
 */
package com.galsanix.yoikeny.activitys.home_content;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;

/**
 * 销售报表
 */
public class SalesReportActivity extends BaseSwipeActivity {


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_salesreport;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    /**
     * Nothing is looked up or bound, so the screen shows only what the layout itself declares.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected void initEvents() {

    }
    @Override
    protected boolean needleftButton() {
        return false;
    }
    @Override
    protected boolean needRightButton() {
        return false;
    }
}

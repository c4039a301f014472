/*
 * Static screen that shows the csaddressactivity layout. All three init hooks are empty, and the
 * left button, right button and swipe-back are all turned off.
 */
package com.galsanix.yoikeny.activitys.home_content;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;

public class CSAddressActivity extends BaseSwipeActivity {
    @Override
    protected int getContentViewRes() {
        return R.layout.csaddressactivity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }
}

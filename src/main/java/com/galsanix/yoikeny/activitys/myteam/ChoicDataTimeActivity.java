/*
 * Lets the user pick a start and an end time, checks that both are set and in order, then forwards
 * them as the "starttime" and "endtime" extras. The target depends on the incoming "type":
 * Data_collectionActivity for "data", or MyTeamMenbersInfoActivity for "team" with userUniqueId
 * passed on. Each picked time is stored both in its text view and in a field, and the finish
 * button reads only the fields.
 */
package com.galsanix.yoikeny.activitys.myteam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.tools.DataTimeUtils;
import com.galsanix.yoikeny.tools.OnTimeClickLister;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.tools.TimeUtils;

import java.util.Date;

public class ChoicDataTimeActivity extends BaseSwipeActivity implements View.OnClickListener {

    TextView tv_choic_start_time, tv_choic_end_time, tv_choic_time_finish;
    Intent intent;
    /**
     * starttime and endtime stay null until a picker returns; type and userUniqueId are read once
     * from the launching intent.
     */
    String starttime, endtime, type, userUniqueId;

    @Override
    protected void initViews() {
        setTitleName("选择时间");
        // DataCollectionMouthActivity sends type "data" without a userUniqueId, so userUniqueId is
        // null on that path.
        type = getIntent().getStringExtra("type");
        userUniqueId = getIntent().getStringExtra("userUniqueId");
        tv_choic_time_finish = getTextView(R.id.tv_choic_time_finish);
        tv_choic_start_time = getTextView(R.id.tv_choic_start_time);
        tv_choic_end_time = getTextView(R.id.tv_choic_end_time);
    }

    @Override
    protected void initEvents() {
        tv_choic_time_finish.setOnClickListener(this);
        tv_choic_start_time.setOnClickListener(this);
        tv_choic_end_time.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_choicdatatime;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choic_start_time:
                // The picker returns the chosen time as text, which is shown and stored unchanged,
                // so the finish check parses exactly this string.
                TimeUtils.initTimePickerView(this, TimeUtils.TimeState.PATTERN_STANDARD10H,
                        new OnTimeClickLister() {
                            @Override
                            public void onTimeSelect(Date date, String txttime) {
                                Long xianzaishijiashu = Long.valueOf(DataTimeUtils.hasdataTime().replaceAll("-", "").toString());
                                Long datashijian = Long.valueOf(txttime.replaceAll("-", "").toString());
                                tv_choic_start_time.setText(txttime);
                                starttime = txttime;
                            }
                        });
                break;
            case R.id.tv_choic_end_time:
                TimeUtils.initTimePickerView(this, TimeUtils.TimeState.PATTERN_STANDARD10H,
                        new OnTimeClickLister() {
                            @Override
                            public void onTimeSelect(Date date, String txttime) {
                                Long xianzaishijiashu = Long.valueOf(DataTimeUtils.hasdataTime().replaceAll("-", "").toString());
                                Long datashijian = Long.valueOf(txttime.replaceAll("-", "").toString());
                                tv_choic_end_time.setText(txttime);
                                endtime = txttime;
                            }
                        });
                break;
            case R.id.tv_choic_time_finish:
                switch (type) {
                    case "data":
                        intent = new Intent(this, Data_collectionActivity.class);
                        intent.putExtra("type","data");
                        break;
                    case "team":
                        intent = new Intent(this, MyTeamMenbersInfoActivity.class);
                        intent.putExtra("type","team");
                        intent.putExtra("userUniqueId",userUniqueId);
                        break;
                }
                // TextUtils.isNull returns true when the text is present
                if (!TextUtils.isNull(starttime)) {
                    // Shown when no start time has been picked; the end time is checked only after
                    // a start time exists.
                    ToastUtils.show("请选择开始时间");
                } else if (!TextUtils.isNull(endtime)) {
                    ToastUtils.show("请选择结束时间");
                } else {
                    // Times are compared as the numbers left after removing every '-'. This orders
                    // them correctly only when both texts share the same fixed digit layout:
                    // "12-34" becomes 1234 and "12-35" becomes 1235, so that pair passes. Any
                    // other non-digit character left in the text makes Long.valueOf throw
                    // NumberFormatException.
                    Long starttime1 = Long.valueOf(starttime.replaceAll("-", "").toString());
                    Long endtime1 = Long.valueOf(endtime.replaceAll("-", "").toString());
                    // Equal start and end values are accepted, so a zero-length range is
                    // forwarded.
                    if (starttime1 <= endtime1) {
                        intent.putExtra("starttime", starttime);
                        intent.putExtra("endtime", endtime);
                        startActivity(intent);
                        // Finishing removes the picker, so going back from the target screen does
                        // not return here.
                        finish();
                    } else
                        ToastUtils.show("请您选择正确的时间段");

                }
                break;

        }
    }
}

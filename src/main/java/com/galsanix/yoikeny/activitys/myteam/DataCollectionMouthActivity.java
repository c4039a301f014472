/*
 * Shows a summary of the logged-in user's figures for a default period. On start it reads the user
 * from preferences and, when both bounds are present, posts a summary request whose result fills
 * the text views. Tapping the personal or team figure opens a server page outside the app for the
 * same period. The time frame hands over to ChoicDataTimeActivity, which then forwards a chosen
 * range to Data_collectionActivity.
 */
package com.galsanix.yoikeny.activitys.myteam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseDataCollectionBean;
import com.galsanix.yoikeny.tools.DataTimeUtils;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 本月数据汇总
 */
public class DataCollectionMouthActivity extends BaseSwipeActivity implements View.OnClickListener {

    TextView tv_mouth_jin, tv_mouth_sell, tv_mouth_chongzhi, tv_mouth_team_num, tv_mouth_newperson, tv_team_yeji, tv_person_yeji, tv_team, tv_person;
    PersonInfoBean bean;
    FrameLayout fram_choic_time;
    /**
     * Default bounds taken from DataTimeUtils in initViews; nothing in this screen changes them
     * afterwards.
     */
    String starttime, endtime;

    @Override
    protected void initViews() {
        starttime = DataTimeUtils.hasSdcard();
        endtime = DataTimeUtils.hasdataTime();
        setTitleName("数据汇总");
        tv_mouth_jin = getTextView(R.id.tv_mouth_jin);
        tv_mouth_sell = getTextView(R.id.tv_mouth_sell);
        tv_mouth_chongzhi = getTextView(R.id.tv_mouth_chongzhi);
        tv_mouth_team_num = getTextView(R.id.tv_mouth_team_num);
        tv_mouth_newperson = getTextView(R.id.tv_mouth_newperson);
        tv_person_yeji = getTextView(R.id.tv_person_yeji);
        tv_team_yeji = getTextView(R.id.tv_team_yeji);
        tv_person = getTextView(R.id.tv_person);
        tv_team = getTextView(R.id.tv_team);
        tv_person.setClickable(true);
        tv_team.setClickable(true);
        tv_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "0";
                handleUrl(type);
            }
        });
        tv_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "1";
                handleUrl(type);
            }
        });
        // The login bean must be loaded before the request below, which reads its userUniqueId.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        fram_choic_time = getFrameLayout(R.id.fram_choic_time);
        // The fetch starts here because initBusiness is empty. If either bound is missing, nothing
        // is requested and the views keep their layout text.
        if (TextUtils.isNull(starttime) && TextUtils.isNull(endtime))
            toHaveMyTeam(bean.userUniqueId, starttime, endtime);
    }

    /**
     * Builds the achievement URL from ServerAdd, the user id, each present bound and the type ("0"
     * personal, "1" team), giving a path like
     * findAchievementByUserId.do?userId=<id>&startTime=…&endTime=…&type=1. It then hands the URL
     * to whichever app handles ACTION_VIEW.
     */
    private void handleUrl(String type) {
        String url = NetWorkUtils.ServerAdd + "mteam/findAchievementByUserId.do?userId=" + bean.userUniqueId;
        if (starttime != null && starttime.length() != 0) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Parsing and then formatting with yyyy-MM-dd normalises the bound: a single-digit
                // month or day is zero-padded and any text after the date part is dropped. If
                // parsing fails, the parameter is left out of the URL, while type is still
                // appended.
                url += "&startTime=" + sdf2.format(sdf2.parse(starttime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endtime != null && endtime.length() != 0) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                url += "&endTime=" + sdf2.format(sdf2.parse(endtime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        url += "&type=" + type;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void toShowView(ResponseDataCollectionBean.DataCollectionBean data) {
        // Each figure is set only when the response carries it (isNull is true for present text);
        // an absent field leaves the current text in place.
        if (TextUtils.isNull(data.ownAmount))//个人业绩
            tv_person_yeji.setText(data.ownAmount);
        if (TextUtils.isNull(data.teamAmount))//团队业绩
            tv_team_yeji.setText(data.teamAmount);
        if (TextUtils.isNull(data.recharge))//累积充值
            tv_mouth_chongzhi.setText("¥ " + Double.parseDouble(data.recharge));
        if (TextUtils.isNull(data.count))//团队成员
            tv_mouth_team_num.setText(data.count + " 人");
        if (TextUtils.isNull(data.newPerson))//新增成员
            tv_mouth_newperson.setText(data.newPerson + " 人");
    }

    @Override
    protected void initEvents() {
        fram_choic_time.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_datacollectionmouth;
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
            case R.id.fram_choic_time:
                // Passes type "data" so that the picker forwards the chosen range to
                // Data_collectionActivity. Finishing means this screen is not shown again on back.
                Intent intent = new Intent(this, ChoicDataTimeActivity.class);
                intent.putExtra("type", "data");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 联网请求本月数据汇总
     *
     * @param userId
     * @param startTime
     * @param endTime
     */

    private void toHaveMyTeam(String userId, String startTime, String endTime) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETDATASUMMARY, NetWorkUtils.getDataSummary(this, userId, startTime, endTime), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // The dialog is dismissed here on success; SendRequestListener dismisses it on
                // failure.
                TApplication.dissmissProgressDialog();
                ResponseDataCollectionBean jsonBean = HttpUtils.getJsonbean(response, ResponseDataCollectionBean.class);
                // Code "0" means success and fills the views; any other code shows the server's
                // msg as a toast.
                if (jsonBean.code.equals("0"))
                    toShowView(jsonBean.data);
                else
                    ToastUtils.show(jsonBean.msg);
            }

            @Override
            public void requestFailed() {
            }
        });
    }
}

/*
 * Shows the logged-in user's summary for a range chosen in ChoicDataTimeActivity, received as the
 * "starttime" and "endtime" extras. When both are present it posts a summary request and, on a
 * success code, fills the purchase, sale, recharge, team and performance views. The personal and
 * team performance frames open the server's achievement page for the same range outside the app.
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
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 数据汇总
 */
public class Data_collectionActivity extends BaseSwipeActivity {
    TextView tv_Purchase_num, tv_sell_all_num, tv_chong_all_num, tv_team_num, tv_new_team_num, tv_person_yeji, tv_team_yeji;
    PersonInfoBean bean;
    /**
     * Set once from the launching intent; they drive both the summary request and the URLs built
     * in handleUrl.
     */
    String starttime, endtime;
    FrameLayout tv_team_yejilay, tv_person_yejilay;

    @Override
    protected void initViews() {
        setTitleName("数据汇总");
        // Loaded before toHaveMyTeam below, which reads bean.userUniqueId.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        tv_Purchase_num = getTextView(R.id.tv_Purchase_num);
        tv_sell_all_num = getTextView(R.id.tv_sell_all_num);
        tv_chong_all_num = getTextView(R.id.tv_chong_all_num);
        tv_team_num = getTextView(R.id.tv_team_num);
        tv_new_team_num = getTextView(R.id.tv_new_team_num);
        tv_person_yeji = getTextView(R.id.tv_person_yeji);
        tv_team_yeji = getTextView(R.id.tv_team_yeji);
        starttime = getIntent().getStringExtra("starttime");
        endtime = getIntent().getStringExtra("endtime");
        // Without both extras, no request is made and every figure keeps its layout text. This is
        // the only place the fetch starts, since initBusiness is empty.
        if (TextUtils.isNull(starttime) && TextUtils.isNull(endtime))
            toHaveMyTeam(bean.userUniqueId, starttime, endtime);

        // The click frames are wired after the request is sent; the text views that toShowView
        // fills were found above.
        tv_team_yejilay = getFrameLayout(R.id.tv_team_yejilay);
        tv_team_yejilay.setClickable(true);
        tv_person_yejilay = getFrameLayout(R.id.tv_person_yejilay);
        tv_person_yejilay.setClickable(true);

        // "0" asks for the personal page; the team frame below passes "1".
        tv_person_yejilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUrl("0");
            }
        });
        tv_team_yejilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUrl("1");
            }
        });
    }

    /**
     * A field is shown only when present. The three money fields are parsed as doubles, so "100"
     * appears as "¥：100.0" and non-numeric text throws NumberFormatException; the other fields are
     * shown as sent.
     */
    private void toShowView(ResponseDataCollectionBean.DataCollectionBean data) {
        if (TextUtils.isNull(data.purchase))//累积采购
            tv_Purchase_num.setText("¥：" + Double.parseDouble(data.purchase));
        if (TextUtils.isNull(data.sale))//累积销售
            tv_sell_all_num.setText("¥：" + Double.parseDouble(data.sale));
        if (TextUtils.isNull(data.recharge))//累积充值
            tv_chong_all_num.setText("¥：" + Double.parseDouble(data.recharge));
        if (TextUtils.isNull(data.count))//团队成员
            tv_team_num.setText(data.count + " 人");
        if (TextUtils.isNull(data.newPerson))//新增成员
            tv_new_team_num.setText(data.newPerson + " 人");
        if (TextUtils.isNull(data.ownAmount))//个人业绩
            tv_person_yeji.setText(data.ownAmount);
        if (TextUtils.isNull(data.teamAmount))//团队业绩
            tv_team_yeji.setText(data.teamAmount);
    }

    /**
     * Each present bound is re-formatted through yyyy-MM-dd, which zero-pads single-digit parts
     * and drops trailing text. A bound that fails to parse is omitted, and type is always appended
     * before the URL is opened with ACTION_VIEW.
     */
    private void handleUrl(String type) {
        String url = NetWorkUtils.ServerAdd + "mteam/findAchievementByUserId.do?userId=" + bean.userUniqueId;
        if (starttime != null && starttime.length() != 0) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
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

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_data_collection;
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

    /**
     * 联网请求数据汇总
     *
     * @param userId
     * @param startTime
     * @param endTime
     */

    private void toHaveMyTeam(String userId, String startTime, String endTime) {
        // Shows a progress dialog while the POST runs; the success callback closes it.
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETDATASUMMARY, NetWorkUtils.getDataSummary(this, userId, startTime, endTime), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // The dialog closes here on success; SendRequestListener closes it on failure.
                TApplication.dissmissProgressDialog();
                ResponseDataCollectionBean jsonBean = HttpUtils.getJsonbean(response, ResponseDataCollectionBean.class);
                // Code "0" fills the views from data; any other code shows the server's msg
                // instead.
                if (jsonBean.code.equals("0"))
                    toShowView(jsonBean.data);
                else
                    ToastUtils.show(jsonBean.msg);
            }

            @Override
            public void requestFailed() {
                // A failed request only shows a retry toast and leaves the figures unchanged.
                ToastUtils.show("请求失败，请稍后重试");
            }
        });
    }
}

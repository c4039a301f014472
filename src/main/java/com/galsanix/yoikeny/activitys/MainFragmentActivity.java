package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.CourseActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonArrBean;
import com.galsanix.yoikeny.response.bean.ResponseHomeMsgBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

/**
 * 主界面：首页、推广、课程、团队、我的。课程入口打开 CourseActivity，其角标 course_badge 由首页设置。
 * Extra "type" = "four" opens the me tab.
 */
public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, MainHomeFragment.CallBackValue {
    private TextView[] tabs;
    private long backTime;
    PersonInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home), (TextView) findViewById(R.id.tv_tab_extension),
                (TextView) findViewById(R.id.tv_tab_team), (TextView) findViewById(R.id.tv_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tv_tab_course).setOnClickListener(this);
        showTab("four".equals(getIntent().getStringExtra("type")) ? 3 : 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if ("four".equals(intent.getStringExtra("type"))) {
            showTab(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnreadNum();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_course) {
            startActivity(new Intent(this, CourseActivity.class));
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    // 切换 tab：显示选中的 fragment（首次时添加），隐藏其它
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (f != null && i != index) {
                ft.hide(f);
            } else if (f != null) {
                ft.show(f);
            } else if (i == index) {
                ft.add(R.id.fram_main_content, newTab(i), "tab" + i);
            }
            tabs[i].setSelected(i == index);
        }
        ft.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new MainExtensionFragment();
            case 2:
                return new MainTeamFragment();
            case 3:
                return new MainMyFragment();
            default:
                return new MainHomeFragment();
        }
    }

    // 首页的消息、待办角标
    private void getUnreadNum() {
        SendRequestListener.postJsonStr(NetWorkUtils.getUserUnreadMessage,
                new Gson().toJson(NetWorkUtils.getUserUnreadMessage(this, bean.userUniqueId)), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseHomeMsgBean msgBean = HttpUtils.getJsonbean(json, ResponseHomeMsgBean.class);
                runOnUiThread(() -> {
                    if (homeShown() && "0".equals(msgBean.code)) {
                        if (msgBean.data != null && !"0".equals(msgBean.data)) {
                            MainHomeFragment.datanum_have();
                        } else {
                            MainHomeFragment.datanum_no();
                        }
                    }
                });
            }

            @Override
            public void requestFailed() {
            }
        });
        SendRequestListener.postJsonStr(NetWorkUtils.getUserUnreadAproval,
                new Gson().toJson(NetWorkUtils.getUserUnreadAproval(this, bean.userUniqueId)), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonArrBean taskBean = HttpUtils.getJsonbean(json, ResponseCommonArrBean.class);
                runOnUiThread(() -> {
                    if (homeShown() && "0".equals(taskBean.code)) {
                        if (taskBean.data != null && taskBean.data.size() > 0) {
                            MainHomeFragment.orders_have(taskBean.data.size());
                        } else {
                            MainHomeFragment.orders_no();
                        }
                    }
                });
            }

            @Override
            public void requestFailed() {
            }
        });
    }

    // 首页的 view 已建好时才能设置角标
    private boolean homeShown() {
        Fragment home = getSupportFragmentManager().findFragmentByTag("tab0");
        return !isFinishing() && home != null && home.getView() != null;
    }

    /**
     * 首页弹窗的 H5 "知道了"：消息已读，刷新角标
     */
    @Override
    public void SendMessageValue(String strValue) {
        getUnreadNum();
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - backTime > 2000) {
            backTime = System.currentTimeMillis();
            ToastUtils.show(R.string.exit_App);
        } else {
            TApplication.exit();
        }
    }
}

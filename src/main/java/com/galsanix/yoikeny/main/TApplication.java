package com.galsanix.yoikeny.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.lzy.okgo.OkGo;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局 Application：进度框、Volley 队列、Activity 列表、网络判断和布尔偏好。
 */
public class TApplication extends Application {

    private static TApplication instance;
    private static RequestQueue requestQueue;
    private static Dialog progressDialog;
    private static boolean haveShowActiveDialog;
    private static Activity currentActivity;
    // 下单流程的页面，clearBnagkaActivity 关闭
    private static final List<Activity> bnagkaList = new ArrayList<>();
    // 所有活着的页面，exit 关闭
    private static final List<Activity> allList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        LitePal.initialize(this);
        OkGo.getInstance().init(this);
        MobSDK.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { allList.add(a); }
            public void onActivityDestroyed(Activity a) {
                allList.remove(a);
                bnagkaList.remove(a);
                if (currentActivity == a) currentActivity = null;
            }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { currentActivity = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static TApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(instance);
        }
        return requestQueue;
    }

    /** 显示全局加载框；已有的先关掉 */
    public static void showProgressDialog(Context context) {
        dissmissProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progressDialog = dialog;
    }

    public static void dissmissProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean GetSP(String key) {
        return getSharedPreferences("TApplication", MODE_PRIVATE).getBoolean(key, false);
    }

    public void SetSP(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences("TApplication", MODE_PRIVATE).edit();
        editor.putBoolean(key, value).apply();
    }

    public static boolean getHaveShowActiveDialog() {
        return haveShowActiveDialog;
    }

    public static void setHaveShowActiveDialog(boolean shown) {
        haveShowActiveDialog = shown;
    }

    /** 微信支付回来时调用；没有页面登记在这里，付款的页面留着，回到它时查询支付结果 */
    public static void clearActivity() {
    }

    public static void addBnagkaActivity(Activity activity) {
        if (!bnagkaList.contains(activity)) {
            bnagkaList.add(activity);
        }
    }

    /** 当前页面（调用者）撤销自己的 addBnagkaActivity */
    public static void removeBnagkaActivity() {
        bnagkaList.remove(currentActivity);
    }

    public static void clearBnagkaActivity() {
        finishAll(bnagkaList);
    }

    /** 关闭所有页面，退出应用 */
    public static void exit() {
        dissmissProgressDialog();
        finishAll(allList);
        bnagkaList.clear();
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}

/*
 * Builds the settings screen from the saved login profile and routes every tap through one onClick
 * switch. The cache-clear row and the logout row both open the same confirmation popup through
 * ShowExut. ShowExut passes a type string ("clear" or "exit") to handleLogic, so the confirm
 * button knows which action to run. The notification label is read from NotificationManagerCompat
 * both on tap and in onResume, so it is refreshed after returning from the system permission page.
 * The string flags opentype and qie are flipped between "0" and "1" by the handlers.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainExtensionFragment;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DataCleanManager;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.utils.PermissionPageUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.Set;

public class SettingActivity extends BaseSwipeActivity implements View.OnClickListener {
    TextView tvVersion;
    RelativeLayout rela_clear;
    TextView tv_clear_cache;
    TextView tv_change_password;
    TextView tv_finishapp;
    CustomPopWindow mCustomPopWindow;
    TextView img_to_open_orclose;
    ImageView img_to_open_orclose_pic;
    RelativeLayout OrcloseLay;
    NotificationManagerCompat notificationManagerCompat;
    /**
     * Login profile read in initViews; onResume reads bean.oppush, so a stored "login_bean" entry
     * must exist before this screen is shown.
     */
    PersonInfoBean bean;
    /**
     * Set to "0" when notifications were found enabled and "1" when disabled, by both onClick and
     * onResume.
     */
    String opentype = "1";
    /**
     * Starts at "1", so the first tap on RelativeLayoutqie takes case "1", shows the on icon and
     * sets "0".
     */
    String qie = "1";
    RelativeLayout RelativeLayoutqie;
    ImageView img_qie_hou;
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_setting;
    }
    PermissionPageUtils pageUtils;
    @Override
    protected void initViews() {
        pageUtils = new PermissionPageUtils(this);
        // Kept as a field because onClick and onResume both query areNotificationsEnabled through
        // it.
        notificationManagerCompat = NotificationManagerCompat.from(this);
        setTitleName("设置");
        // Same shared-preferences key that the logout branch in handleLogic clears.
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        rela_clear = getRelativeLayout(R.id.rela_clear);
         tv_clear_cache = getTextView(R.id.tv_clear_cache);
        tv_change_password = getTextView(R.id.tv_change_password);
        tv_finishapp = getTextView(R.id.tv_finishapp);
        img_to_open_orclose=getTextView(R.id.img_to_open_orclose);
        img_to_open_orclose_pic=getImageView(R.id.img_to_open_orclose_pic);
        OrcloseLay=getRelativeLayout(R.id.img_to_open_orclose_piclay);
        // The image and its container get listeners here and the other views in initEvents; all of
        // them lead to the same onClick.
        img_to_open_orclose_pic.setOnClickListener(this);
        OrcloseLay.setOnClickListener(this);
        RelativeLayoutqie=getRelativeLayout(R.id.RelativeLayoutqie);
        img_qie_hou=getImageView(R.id.img_qie_hou);
        tvVersion = (TextView) findViewById(R.id.tv_cur_version);
        // The version label is a fixed literal, not read from the installed package.
        tvVersion.setText("1.6.6");
        // Shows the size string computed by DataCleanManager; on any exception the stack trace is
        // printed and the label keeps its layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_clear_cache.setText(totalCacheSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvents() {
        rela_clear.setOnClickListener(this);
        tv_change_password.setOnClickListener(this);
        tv_finishapp.setOnClickListener(this);
        img_to_open_orclose.setOnClickListener(this);
        RelativeLayoutqie.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RelativeLayoutqie:
                // Toggles between the two backends
                switch (qie){
                    // Example: qie "1" → on icon, second toast, qie "0"; the next tap takes "0" →
                    // off icon, first toast, back to "1". Only the icon, the toast and the flag
                    // change here.
                    case "0":
                        BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(),
                                R.mipmap.xiaoxituisong_off, img_qie_hou);
                        qie = "1";
                        ToastUtils.show("测试后台");
                        break;
                    case "1":
                        BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(),
                                R.mipmap.xiaoxituisong_on, img_qie_hou);
                        ToastUtils.show("线上后台");
                        qie = "0";
                        break;
                }

                break;
            case R.id.img_to_open_orclose:
            case R.id.img_to_open_orclose_pic:
            case R.id.img_to_open_orclose_piclay:
                // The label reflects the current system state before the request is handed to
                // PermissionToApply with request code 1; onResume refreshes it again after the
                // user comes back.
                if (notificationManagerCompat.areNotificationsEnabled()) {
                    img_to_open_orclose.setText("已开启");
                    opentype = "0";
                } else {
                    img_to_open_orclose.setText("未开启");
                    opentype = "1";
                }
                PermissionToApply.requestPermission(this, 1);
                break;
            case R.id.rela_clear:
                // The third argument selects the branch that handleLogic's confirm button runs.
                ShowExut(rela_clear, "是否清除缓存？", "clear");
                break;
            case R.id.tv_change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.tv_finishapp:
                ShowExut(tv_finishapp, "确定退出登录?", "exit");
                break;
            default:
                break;
        }
    }


    /**
     * Inflates dialog_finishapp and wires its buttons through handleLogic before showing it, then
     * sets the prompt text. The popup opens centred over v, full size, with a dimmed background,
     * and closes on an outside touch. It is stored in mCustomPopWindow so the button listener can
     * close it.
     */
    private void ShowExut(View v, final String contenttext, final String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_finishapp, null);
        handleLogic(contentView, contenttext, type);
        TextView tv_showcontent = (TextView) contentView.findViewById(R.id.tv_showcontent);
        tv_showcontent.setText(contenttext);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(SettingActivity.this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * One listener serves both dialog buttons. It closes the popup first whenever the field is
     * set, then acts only for the confirm button, choosing by type.
     */
    private void handleLogic(View contentView, String Content, final String type) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null)
                    mCustomPopWindow.dissmiss();
                switch (v.getId()) {
                    case R.id.tv_cancefinish:
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_surefinish:
                        switch (type) {
                            case "exit":
                                // finish() only schedules the close, so the remaining logout steps
                                // still run. They clear the stored profile, empty both local cart
                                // tables, open the login screen, call
                                // MainExtensionFragment.delateImg and then clear push
                                // registration.
                                finish();
                                Helper_SharedPreferences.clear_sharePref("login_bean", SettingActivity.this);
                                DataBaseUtil.getInstance().deleteAllShopcarData();
                                DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                                startActivity(Login_Activity.class);

                                mCustomPopWindow.dissmiss();
                                MainExtensionFragment.delateImg(SettingActivity.this);
                                clearJpoush();
                                break;
                            case "clear":
                                // Besides the file cache, this also empties both local cart
                                // tables; the label is set to "0" rather than recomputed.
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                tv_clear_cache.setText("0");
                                DataBaseUtil.getInstance().deleteAllShopcarData();
                                DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                                mCustomPopWindow.dissmiss();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_cancefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_surefinish).setOnClickListener(listener);
    }

    /**
     * Stops the JPush service and replaces the alias and tags with an empty alias and an empty
     * set; the result callback ignores the response.
     */
    private void clearJpoush() {
        JPushInterface.stopPush(this);
        JPushInterface.setAliasAndTags(this,"",new LinkedHashSet<>(),
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {

                    }
                });
    }

    /**
     * These three flags are read by BaseSwipeActivity: show the left button, hide the right one,
     * disable swipe-back.
     */
    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        // The label is updated only when TextUtils.isNull reports bean.oppush as null and the
        // activity is not finishing; otherwise the label and opentype are left unchanged.
        if (!TextUtils.isNull(bean.oppush) || isFinishing()) {

        } else {
            if (areNotificationsEnabled) {
                img_to_open_orclose.setText("已开启");
                opentype = "0";
            } else {
                img_to_open_orclose.setText("未开启");
                opentype = "1";
            }

        }

    }

}

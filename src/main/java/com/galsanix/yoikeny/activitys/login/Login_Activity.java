/*
 * Runs the login screen: phone and password entry, a password-visibility toggle, a link to the
 * reset screen, and an agreement checkbox whose state is kept in app preferences under
 * "IfAgreeProtocol". A login click needs the fields to pass their checks and the agreement to be
 * ticked; then toLogin posts the credentials with the JPush registration ID. Reply code "0" leads
 * to toGetPersonInfo, which stores the profile under "login_bean" and opens MainFragmentActivity.
 * Codes "2" and "3" show a popup that offers to go to Once_UpPersonInfoActivity with the returned
 * id. Pressing back twice within two seconds exits the app.
 */
package com.galsanix.yoikeny.activitys.login;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.person_info.Once_UpPersonInfoActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.ResponseLoginBean;
import com.galsanix.yoikeny.response.bean.ResponseUserProtocol;
import com.galsanix.yoikeny.response.bean.RespopnsePersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;
import com.galsanix.yoikeny.weight.UserProtocolDialog;

import java.util.Timer;
import java.util.TimerTask;

public class Login_Activity extends BaseSwipeActivity implements View.OnClickListener {
    EditText ed_login_ph_num, ed_login_ph_password;
    TextView tv_forget_password, tv_sure_to_login, loge_Protocol;
    ImageView img_look_password, loge_Ager;
    LinearLayout loge_agreelay;
    private boolean isLooking = false;//是否查看密码
    /**
     * Mirrors the stored "IfAgreeProtocol" flag; initViews overwrites this true default from
     * preferences, and SetProtocl keeps the field and the preference equal.
     */
    private boolean ChoiceAgree = true;//用户协议

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;//图片预览
    /**
     * Static, so the two-second back-press window is shared by every instance of this activity;
     * the first back press sets it and the timer task clears it.
     */
    private static Boolean isQuit = false;
    /**
     * Used only to clear isQuit; the scheduled task runs on the Timer's own thread, not on the UI
     * thread.
     */
    private Timer timer = new Timer();
    CustomPopWindow mCustomPopWindow;//提示弹窗

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected void initViews() {
        ed_login_ph_num = getEditText(R.id.ed_login_ph_num);
        ed_login_ph_password = getEditText(R.id.ed_login_ph_password);
        tv_sure_to_login = getTextView(R.id.tv_sure_to_login);
        tv_forget_password = getTextView(R.id.tv_forget_password);
        img_look_password = getImageView(R.id.img_look_password);

        loge_Ager = getImageView(R.id.loge_agree_pic);
        loge_Protocol = getTextView(R.id.loge_agree_text);
        loge_agreelay = getLinearLayout(R.id.loge_agreelay);

        // The span offsets below depend on these exact lengths: the lead-in is 9 characters and
        // the three titles are 9, 9 and 10, so the whole text is 37 characters long.
        String text = "我已阅读详细并同意" + "《经销商合作协议》" + "《经销商管理制度》" + "《经销商保证金协议》";


        SpannableString spannableString = new SpannableString(text);
        //设置协议部分颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.user_protocol_content_special_textcolor));
        // Colours index 9 to the end, which covers all three agreement titles but not the lead-in.
        spannableString.setSpan(foregroundColorSpan, 9, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan shangpin = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Login_Activity.this, CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "agreement/agreement1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        // Characters 9 to 18 are the first title and open agreement/agreement1 on the server in
        // CommonWebActivity; editing the text above without moving these offsets would make taps
        // open the wrong page.
        spannableString.setSpan(shangpin, 9, 9 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第二个协议被点击后的效果
        ClickableSpan fuwu = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Login_Activity.this, CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "agreement/agreement2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        // Characters 18 to 27 cover the second title and open agreement/agreement2.
        spannableString.setSpan(fuwu, 18, 18 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan zhengce = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Login_Activity.this, CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "agreement/agreement3");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        // Characters 27 to 37 cover the ten-character third title and open agreement/agreement3;
        // 37 equals text.length(), so the span ends at the last character.
        spannableString.setSpan(zhengce, 27, 27 + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //在 TextView 上显示 spannableString内容
        loge_Protocol.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        loge_Protocol.setText(spannableString);
        loge_Ager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetProtocl();
            }
        });
        // The checkbox image is chosen from the stored flag, so an earlier choice survives a
        // restart of the screen.
        ChoiceAgree = TApplication.getInstance().GetSP("IfAgreeProtocol");
        if (ChoiceAgree) {
            loge_Ager.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.user_protocol_agree_pic, null));
        } else {
            loge_Ager.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.user_protocol_unagree_pic, null));
        }
    }

    @Override
    protected void initEvents() {
        tv_forget_password.setOnClickListener(this);
        tv_sure_to_login.setOnClickListener(this);
        img_look_password.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_look_password:
                if (isLooking) {// 如果正在查看密码，则将正文隐藏
                    img_look_password.setImageResource(R.mipmap.login_look_password);
                    PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();// 隐藏密码
                    ed_login_ph_password.setTransformationMethod(passwordMethod);// 设置隐藏密码
                    isLooking = false;// 标志位 密码没有并不显示
                } else {
                    img_look_password.setImageResource(R.mipmap.looking_password);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    ed_login_ph_password.setTransformationMethod(method);// 显示密码
                    isLooking = true;// 标志位 密码有显示
                }
                break;
            case R.id.tv_sure_to_login:
                String Namestr = ed_login_ph_num.getText().toString();//用户手机号
                String Passswordstr = ed_login_ph_password.getText().toString();//用户登录密码
                //如果两者都不为空,则执行登录
                if (Namestr != null && !Namestr.equals("") && TextUtils.isNull(Passswordstr)) {
                    if (ChoiceAgree) {
                        toLogin(Namestr, Passswordstr);//执行登陆功能
                    } else {
                        ToastUtils.show("你尚未同意此协议");
                    }
                }
                break;
            case R.id.tv_forget_password: //忘记密码
                startActivity(ForgetPassWordActivity.class);
                break;
            case R.id.loge_agree_pic:
                SetProtocl();
                break;
        }
    }

    private void toLogin(String userName, String pswd) {
        // The JPush registration ID for this install is passed with the credentials to
        // NetWorkUtils.muserLogin_ime, which builds the POST body.
        String RegistrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // If PermissionToApply.ToApplyexternal returns false, no request is sent and this method
        // shows no message.
        if (PermissionToApply.ToApplyexternal(this)) {
            TApplication.showProgressDialog(Login_Activity.this);
            SendRequestListener.sendPostRequest(NetWorkUtils.LOGIN_DO, NetWorkUtils.muserLogin_ime(this, userName, pswd, RegistrationId),
                    new SendRequestListener.RequestCallBack() {
                        @Override
                        public void requestSuccess(String data) {// 成功回调
                            Log.e("TAG", "登录接口返回数据------" + data);
                            TApplication.dissmissProgressDialog();
                            ResponseLoginBean bean = HttpUtils.getJsonbean(data, ResponseLoginBean.class);
                            // Reply codes: "0" fetches the profile using bean.data as the user id,
                            // "1" and unknown codes show msg, and "2" and "3" both open the popup
                            // anchored on the login button, with msg as its text and bean.data as
                            // the user id.
                            switch (bean.code) {
                                case "0"://登陆成功
                                    if (TextUtils.isNull(bean.data)) {
                                        //获取人员信息并保存信息
                                        toGetPersonInfo(bean.data, "home");
                                    }
                                    break;
                                case "1"://登陆失败
                                    ToastUtils.show(bean.msg);
                                    break;
                                case "2":
                                    toChoicPic(tv_sure_to_login, bean.msg, bean.data);
                                    break;
                                case "3":
                                    toChoicPic(tv_sure_to_login, bean.msg, bean.data);
                                    break;
                                default:
                                    ToastUtils.show(bean.msg);
                                    break;
                            }
                        }

                        @Override
                        public void requestFailed() {// 失败回调
                            // On failure only the progress dialog is closed; no message is shown.
                            TApplication.dissmissProgressDialog();
                        }
                    });
        }
    }

    //获取用户协议

    private void PostUserProtocol() {
        SendRequestListener.sendPostRequest(NetWorkUtils.UserProtocol, null,
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String data) {// 成功回调
                        Log.e("TAG", "获取用户登录协议-----" + data);
                        ResponseUserProtocol bean;
                        // Parses with a fresh Gson first and falls back to HttpUtils.getJsonbean
                        // if Gson throws; a reply with null data is then ignored whatever its
                        // code.
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(data, ResponseUserProtocol.class);
                        } catch (Exception e) {
                            bean = HttpUtils.getJsonbean(data, ResponseUserProtocol.class);
                        }
                        if (bean.data != null) {
                            switch (bean.code) {
                                case "0":
                                    ShowUserProtocolDialog(bean);
                                    break;
                                case "1":
                                    ToastUtils.show(bean.msg);
                                    break;
                                case "2":
                                    toChoicPic(tv_sure_to_login, bean.msg, bean.data);
                                    break;
                                case "3":
                                    toChoicPic(tv_sure_to_login, bean.msg, bean.data);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {// 失败回调
                    }
                });
    }

    //协议选择
    private void SetProtocl() {
        // Flips the stored flag rather than the field, then writes the new value back, so the
        // preference and ChoiceAgree match after each tap. For example, stored true gives false,
        // the unagree image, and false saved.
        ChoiceAgree = !TApplication.getInstance().GetSP("IfAgreeProtocol");
        if (ChoiceAgree) {
            loge_Ager.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.user_protocol_agree_pic, null));
        } else {
            loge_Ager.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.user_protocol_unagree_pic, null));
        }
        TApplication.getInstance().SetSP("IfAgreeProtocol", ChoiceAgree);
    }

    /**
     * 申请权限
     */
    protected void requestPermission(int requestCode) {
        //打开系统设置页
        if (Build.VERSION.SDK_INT >= 1) {
            // Opens the system Settings screen through Settings.ACTION_SETTINGS.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
    }

    /**
     * 获取人员信息
     *
     * @param UserId
     */
    private void toGetPersonInfo(final String UserId, final String Type) {
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(this, UserId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String data) {// 成功回调
                        // Dismisses the progress dialog shown in toLogin. Only code "0" saves
                        // bean.data as "login_bean" before Type decides what follows.
                        TApplication.dissmissProgressDialog();
                        RespopnsePersonInfoBean bean = HttpUtils.getJsonbean(data, RespopnsePersonInfoBean.class);
                        if (bean.code.equals("0")) {
                            Helper_SharedPreferences.set_obj_sp("login_bean", bean.data, Login_Activity.this);
                            // With "home" the login screen is replaced by MainFragmentActivity;
                            // with "up_pic" or any other type the profile is saved and the screen
                            // stays.
                            switch (Type) {
                                case "home":
                                    ToastUtils.show("登录成功");
                                    startActivity(MainFragmentActivity.class);
                                    finish();
                                    break;
                                case "up_pic":

                                    break;
                            }
                        } else if (bean.code.equals("1")) {
                            ToastUtils.show(bean.msg);
                        }
                    }

                    @Override
                    public void requestFailed() {// 失败回调
                    }
                });
    }

    private void toChoicPic(View view, final String content, final String userId) {
        // Any open popup is closed first, so repeated replies never stack two popups.
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
        }
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_upload, null);
        handleLogic(contentView, content, userId);
        // Full-size, dims the background, closes on an outside touch, and is centred over the
        // given anchor view.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void handleLogic(View contentView, String content, final String userId) {
        // Shared by both popup buttons. It closes the popup before acting; cancel then exits the
        // whole app, and confirm opens Once_UpPersonInfoActivity with the user id as the "userId"
        // extra.
        View.OnClickListener listener = v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()) {
                case R.id.tv_pop_cancefinish:
                    TApplication.exit();
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_pop_surefinish:
                    Intent intent = new Intent();
                    intent.setClass(Login_Activity.this, Once_UpPersonInfoActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    mCustomPopWindow.dissmiss();
                    break;
            }
        };
        TextView tv_pop_content = contentView.findViewById(R.id.tv_pop_showcontent);

        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
        tv_pop_content.setText(content);
    }

    //弹出用户协议
    private void ShowUserProtocolDialog(ResponseUserProtocol bean) {
        UserProtocolDialog dialog = new UserProtocolDialog(this);
        // Each text is passed to the dialog only when it passes TextUtils.isNull; a part that
        // fails is simply not set.
        if (TextUtils.isNull(bean.headlines)) {
            dialog.Headlines(bean.headlines);
        }
        if (TextUtils.isNull(bean.title)) {
            dialog.Title(bean.title);
        }
        if (TextUtils.isNull(bean.data)) {
            dialog.Content(bean.data);
        }
        if (TextUtils.isNull(bean.choicetext)) {
            dialog.ChoiceText(bean.choicetext);
        }
        // The dialog cannot be cancelled; agreeing closes it only when IfChoice is true, otherwise
        // a toast asks for consent and the dialog stays open.
        dialog.setCancelable(false).setAgreeClickListener(new UserProtocolDialog.AgreeClickListener() {
            @Override
            public void AgreeClickListener(boolean IfChoice) {
                if (IfChoice) {
                    dialog.dimess();
                } else {
                    ToastUtils.show("你尚未同意此协议");
                }
            }
        }).setUnAgreeClickListener(new UserProtocolDialog.UnAgreeClickListener() {
            @Override
            public void UnAgreeClickListener(boolean IfChoice) {
            }
        }).setChoiceAgreeClickListener(new UserProtocolDialog.ChoiceAgreeClickListener() {
            @Override
            public void ChoiceAgreeClickListener(boolean IfChoice) {
            }
        }).build().show();

    }

    @Override
    public void onBackPressed() {
        // The first press sets isQuit, shows the exit hint and schedules a reset in 2000 ms; a
        // second press before that reset calls TApplication.exit().
        if (!isQuit) {
            isQuit = true;
            ToastUtils.show(R.string.exit_App);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        } else {
            TApplication.exit();
        }
    }
}

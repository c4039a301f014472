/*
 * Drives the forgotten-password screen: the user asks for an SMS code for a phone number, then
 * submits the number, the code and a new password. A code request goes through toHaveCode, which
 * on a "0" reply stores the returned code and starts the 60-second TimeCounta that locks the
 * request button. Submitting runs a chain of callbacks. onClick checks the three fields and the
 * phone format, isRightPhone asks the server about the number and checks the password length, and
 * only then does resetPassword post the reset and close the screen on success. The isLooking flag
 * keeps the eye icon and the password masking in step.
 */
package com.galsanix.yoikeny.activitys.login;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.ResponseLoginBean;
import com.galsanix.yoikeny.response.bean.ResponsePhoneCodeBean;
import com.galsanix.yoikeny.tools.ParseUtil;
import com.galsanix.yoikeny.tools.TextUtils;

/**
 * 忘记密码页面
 */
public class ForgetPassWordActivity extends BaseSwipeActivity implements View.OnClickListener {

    EditText ed_forget_ph_num, ed_forget_ph_num_m, ed_forget_password;

    TextView tv_have_code, tv_sure_to_change;

    ImageView img_look;

    /**
     * Starts false to match the masked field; each img_look click flips it together with the icon
     * and the transformation method, so these three must always change together.
     */
    private boolean isLooking = false;
    /**
     * Filled from the data of a successful SMS reply; each new successful request overwrites it.
     */
    String code;//验证码
    private TimeCounta time;// 倒计时对象,获取验证码成功后启动倒计时

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        setTitleName("忘记密码");
        // 60000 ms total with a 1000 ms step gives a 60-second lockout shown on tv_have_code; this
        // one instance is restarted by every successful code request.
        time = new TimeCounta(60000, 1000);// 创建倒计时对象
        ed_forget_ph_num = getEditText(R.id.ed_forget_ph_num);
        ed_forget_ph_num_m = getEditText(R.id.ed_forget_ph_num_m);
        ed_forget_password = getEditText(R.id.ed_forget_password);
        tv_have_code = getTextView(R.id.tv_have_code);
        img_look = getImageView(R.id.img_look);
        tv_sure_to_change = getTextView(R.id.tv_sure_to_change);
    }


    @Override
    protected void initEvents() {
        tv_have_code.setOnClickListener(this);
        img_look.setOnClickListener(this);
        tv_sure_to_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_have_code:
                // A code is requested only when the entered number passes TextUtils.isNull;
                // otherwise the user is told to enter a phone number. No format check is done on
                // this path, unlike the submit path.
                String PhoneNumber = ed_forget_ph_num.getText().toString();
                if (TextUtils.isNull(PhoneNumber)) {
                    toHaveCode(PhoneNumber);
                } else {
                    if (!TextUtils.isNull(PhoneNumber)) {
                        ToastUtils.show("请输入手机号");
                        return;
                    }
                }
                break;
            case R.id.img_look:
                if (isLooking) {// 如果正在查看密码，则将正文隐藏
                    img_look.setImageResource(R.mipmap.forget_to_see);
                    PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();// 隐藏密码
                    ed_forget_password.setTransformationMethod(passwordMethod);// 设置隐藏密码
                    isLooking = false;// 标志位 密码没有并不显示
                } else {
                    img_look.setImageResource(R.mipmap.forget_to_see_to_one);
                    // HideReturnsTransformationMethod shows the text as typed, undoing the masking
                    // set by the other branch.
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    ed_forget_password.setTransformationMethod(method);// 显示密码
                    isLooking = true;// 标志位 密码有显示
                }
                break;
            case R.id.tv_sure_to_change:
                String phone = ed_forget_ph_num.getText().toString();//手机号
                String phone_pswd = ed_forget_password.getText().toString();//密码
                String phone_code = ed_forget_ph_num_m.getText().toString();//验证码
                // All three fields must pass TextUtils.isNull and the number must pass
                // ParseUtil.paserTelephone before any request is sent; if a field fails, the click
                // does nothing and shows no message.
                if (TextUtils.isNull(phone) && TextUtils.isNull(phone_pswd) && TextUtils.isNull(phone_code)) {
                    if (ParseUtil.paserTelephone(phone)) {
                        isRightPhone(phone, phone_code, phone_pswd);
                    } else {
                        ToastUtils.show("手机号码格式不正确");
                    }
                }
                break;
        }
    }

    private void toHaveCode(final String phone) {
        TApplication.showProgressDialog(ForgetPassWordActivity.this);
        // The phone number is appended straight to the SENDSMSCODE path, so the GET URL itself
        // carries it.
        SendRequestListener.sendGetRequest(NetWorkUtils.SENDSMSCODE + phone, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String data) {
                TApplication.dissmissProgressDialog();
                ResponsePhoneCodeBean bean = HttpUtils.getJsonbean(data, ResponsePhoneCodeBean.class);
                // Only reply code "0" starts the countdown; any other code shows the server's msg
                // and leaves the button clickable for another try.
                if (bean.code.equals("0")) {
                    code = bean.data.code;
                    time.start();// 开始计时
                } else {
                    ToastUtils.show(bean.msg);
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("网络请求失败");
            }
        });
    }

    /**
     * 是否是注册号码
     *
     * @param phoneNumber
     */
    private void isRightPhone(final String phoneNumber, final String inputcode, final String password) {
        // First step of a reset: the server's answer for this number decides whether the password
        // is checked and resetPassword runs at all.
        SendRequestListener.sendGetRequest(NetWorkUtils.JUDGEPHONEEXISTS + phoneNumber, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String data) {
                BasePageEntity bean = HttpUtils.getJsonbean(data, BasePageEntity.class);
                // A reply whose code fails TextUtils.isNull is dropped silently. With code "0" the
                // password is checked by ParseUtil.isRightLength against the bounds 6 and 10
                // before resetting, and R.string.set_password is shown if it fails.
                if (TextUtils.isNull(bean.code)) {
                    if (bean.code.equals("0")) {
                        if (ParseUtil.isRightLength(password, 6, 10)) {
                            resetPassword(inputcode, password, phoneNumber);
                        } else ToastUtils.show(R.string.set_password);
                    } else {
                        ToastUtils.show(bean.msg);
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 重置密码
     *
     * @param phone_code
     * @param password
     * @param PhoneNumber
     */
    private void resetPassword(final String phone_code, final String password, final String PhoneNumber) {
        TApplication.showProgressDialog(ForgetPassWordActivity.this);
        // The POST body comes from NetWorkUtils.resetPassword with the typed code, the new
        // password and the number, in that order.
        SendRequestListener.sendPostRequest(NetWorkUtils.RESETPASSWORD, NetWorkUtils.resetPassword(this, phone_code, password, PhoneNumber), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String data) {
                TApplication.dissmissProgressDialog();
                ResponseLoginBean bean = HttpUtils.getJsonbean(data, ResponseLoginBean.class);
                // Code "0" closes the screen after the success toast and code "1" shows the
                // server's msg; any other code only dismisses the progress dialog.
                if (bean.code.equals("0")) {
                    ToastUtils.show("密码重置成功");
                    finish();
                } else if (bean.code.equals("1")) {
                    ToastUtils.show(bean.msg);
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("网络请求失败");
            }
        });
    }

    // 继承CountDownTimer，重写其的方法
    class TimeCounta extends CountDownTimer {
        /*
         * millisInFuture      倒计时的总数（单位毫秒）
         * 比如总时间为60*1000， 那么改值为60*1000
         * countDownInterval   表示间隔 （单位毫秒）
         * 比如每次倒计时间隔1000毫秒
         */
        public TimeCounta(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            tv_have_code.setText("重新验证");//在这里再次设置获取验证码重新恢复编辑
            tv_have_code.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            tv_have_code.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows "45秒"; the button is set
            // unclickable on every tick until onFinish turns it back on.
            tv_have_code.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}

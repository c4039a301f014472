/*
 * Lets the signed-in user change the password. A tap on the confirm button reads three fields and
 * runs the checks in a fixed order, showing a toast for the first check that fails. Only when
 * every check passes does it post the old and new passwords with the stored user id. A reply with
 * code "0" closes the screen, and code "1" shows the server's message.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseLoginBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.ParseUtil;
import com.galsanix.yoikeny.tools.TextUtils;

public class ChangePasswordActivity extends BaseSwipeActivity {
    /**
     * The old password, the new password, and the repeat of the new one.
     */
    EditText ed_old_password,ed_new_password,ed_new_password_agin;
    TextView tv_sure_tochangge;
    PersonInfoBean bean;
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
    protected int getContentViewRes() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initViews() {
        setTitleName("修改密码");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        ed_old_password=getEditText(R.id.ed_old_password);
        ed_new_password=getEditText(R.id.ed_new_password);
        ed_new_password_agin=getEditText(R.id.ed_new_password_agin);
        tv_sure_tochangge=getTextView(R.id.tv_sure_tochangge);

    }

    @Override
    protected void initEvents() {
        tv_sure_tochangge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpass=ed_old_password.getText().toString();
                String newpass=ed_new_password.getText().toString();
                String newpassagain=ed_new_password_agin.getText().toString();
                // The checks run in this order and stop at the first failure: old password filled,
                // new password filled, ParseUtil.isRightLength with bounds 6 and 10, repeat
                // filled, repeat equal to new. So if two fields fail, only the earlier field's
                // toast is shown.
                if (!TextUtils.isNull(oldpass)){
                    ToastUtils.show("请输入原密码");
                } else if (!TextUtils.isNull(newpass)){
                    ToastUtils.show("请输入新密码");
                } else if (!ParseUtil.isRightLength(newpass, 6, 10)) {
                    ToastUtils.show(R.string.set_password);
                } else if (!TextUtils.isNull(newpassagain)){
                    ToastUtils.show("请再次输入新密码");
                } else if (!newpass.equals(newpassagain)){
                    ToastUtils.show("两次输入的密码不同");
                } else {
                    // Reaching this branch means every check above passed; the user id comes from
                    // the login record read in initViews.
                    toChangePassword(oldpass,newpass,bean.userUniqueId);
                }
            }
        });
    }

    @Override
    protected void initBusiness() {

    }
    private void toChangePassword( String oldPas, String newPas, String userId){
        // Shows the progress dialog, then posts through NetWorkUtils.updatePassword, which also
        // takes this activity as its context.
        TApplication.showProgressDialog(this);
        String urls = NetWorkUtils.UPDATEPASSWORD;
        SendRequestListener.sendPostRequest(urls, NetWorkUtils.updatePassword(this,oldPas, newPas, userId),
                new SendRequestListener.RequestCallBack() {

                    @Override
                    public void requestSuccess(String result) {
                        TApplication.dissmissProgressDialog();
                        ResponseLoginBean jsonbean = HttpUtils.getJsonbean(result,
                                ResponseLoginBean.class);
                        // Code "0" confirms and closes the screen, and code "1" shows the server's
                        // msg. Any other code leaves the screen open with no toast.
                        if (jsonbean.code.equals("0")) {
                            ToastUtils.show("修改成功");
                            finish();
                        } else if(jsonbean.code.equals("1")) {
                            ToastUtils.show(jsonbean.msg);
                        }
                    }
                    @Override
                    public void requestFailed() {
                        // On a network failure it shows a generic failure toast. The entered
                        // values stay in the fields, so the user can tap confirm again.
                        ToastUtils.show("修改失败");
                    }

                });

    }
}

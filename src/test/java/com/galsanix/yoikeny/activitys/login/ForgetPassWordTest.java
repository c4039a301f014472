/*
 * Robolectric tests for resetting a password: the reset screen is reached from the login link, a
 * code is requested and then used, and afterwards only the new password logs in. Refusals are
 * checked for a malformed or unregistered phone, a short password and a wrong code. askCode
 * returns the code the screen keeps in its private field, so the tests can type it back.
 */
package com.galsanix.yoikeny.activitys.login;

import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPassWordTest extends AppTest {

    static ForgetPassWordActivity open() {
        Login_Activity login = LoginTest.launch();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The reset screen is built from the intent the login link queued.
        return Robolectric.buildActivity(ForgetPassWordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    static void type(ForgetPassWordActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks for a code, waits for the count-down and returns the code the stand-in sent. */
    static String askCode(ForgetPassWordActivity a, String phone) {
        type(a, R.id.ed_forget_ph_num, phone);
        a.findViewById(R.id.tv_have_code).performClick();
        TextView button = a.findViewById(R.id.tv_have_code);
        // Waits until the button shows a count-down, which means the code request succeeded.
        waitFor(() -> button.getText().toString().endsWith("秒"));
        assertFalse(button.isClickable());
        // Reads the screen's private code field by reflection, because the code arrives only on
        // the server side of the flow.
        return ReflectionHelpers.getField(a, "code");
    }

    static void reset(ForgetPassWordActivity a, String phone, String code, String password) {
        type(a, R.id.ed_forget_ph_num, phone);
        type(a, R.id.ed_forget_ph_num_m, code);
        type(a, R.id.ed_forget_password, password);
        a.findViewById(R.id.tv_sure_to_change).performClick();
    }

    @Test
    public void resetsAForgottenPassword() {
        ForgetPassWordActivity a = open();
        String code = askCode(a, "13800000005");
        reset(a, "13800000005", code, "abc12345");
        waitForToast("密码重置成功");
        assertTrue(a.isFinishing());

        Login_Activity login = LoginTest.launch();
        // The old password must now fail. The agreement box is ticked here, so the second login
        // leaves it alone.
        LoginTest.login(login, true, "13800000005", "123456");
        waitForToast("密码错误");
        LoginTest.login(login, false, "13800000005", "abc12345");
        waitForToast("登录成功");
    }

    @Test
    public void refusesAMalformedOrUnknownPhoneAShortPasswordAndAWrongCode() {
        ForgetPassWordActivity a = open();
        // A seven-digit phone is refused before any request, so the toast can be read at once
        // without waiting.
        reset(a, "1380000", "123456", "abc12345");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.ed_forget_ph_num, "13900000000");
        a.findViewById(R.id.tv_have_code).performClick();
        // An unregistered number is refused by the server when a code is asked for.
        waitForToast("该手机号未注册");

        String code = askCode(a, "13800000001");
        reset(a, "13800000001", code, "abc12");
        // A password that is too short shows the app's own set_password message.
        waitForToast(a.getString(R.string.set_password));

        // Picks a code that cannot equal the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        reset(a, "13800000001", code.equals("000000") ? "111111" : "000000", "abc12345");
        waitForToast("验证码错误");
    }
}

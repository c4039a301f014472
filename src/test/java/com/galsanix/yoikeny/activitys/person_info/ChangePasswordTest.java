/*
 * Drives the change-password screen, which is reached from the settings screen. It fills the three
 * password fields, presses confirm, and then checks the toast, whether the screen finishes, and
 * whether a password request reached the backend. The success case logs in again through hub with
 * the new password, so the change must stick on the backend. The refusal case counts requests
 * before and after, which proves the local checks stop the submission.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.backend.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordTest extends AppTest {

    /** Me tab → 设置 → 修改密码. */
    static ChangePasswordActivity open(String phone) {
        // Goes through SettingTest.open, so the carts are seeded and the me tab is built; the
        // click only records an intent, which is then built into the real activity.
        SettingActivity setting = SettingTest.open(phone);
        setting.findViewById(R.id.tv_change_password).performClick();
        return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
    }

    static void submit(ChangePasswordActivity a, String old, String pass, String again) {
        ((TextView) a.findViewById(R.id.ed_old_password)).setText(old);
        ((TextView) a.findViewById(R.id.ed_new_password)).setText(pass);
        ((TextView) a.findViewById(R.id.ed_new_password_agin)).setText(again);
        a.findViewById(R.id.tv_sure_tochangge).performClick();
    }

    /**
     * Counts the password-update paths recorded in BackendStub.HITS so far, over a copy of the
     * list.
     */
    private static int sent() {
        return Collections.frequency(new ArrayList<>(BackendStub.HITS), "muser/updatePassword.do");
    }

    @Test
    public void changesThePasswordAndTheNewOneLogsIn() {
        ChangePasswordActivity a = open("13800000040");
        submit(a, "123456", "abc1234", "abc1234");
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        hub("13800000040", "abc1234");
    }

    @Test
    public void emptyFieldsAMismatchAndAWrongOldPasswordAreRefused() {
        ChangePasswordActivity a = open("13800000001");
        // Baseline for the check after the loop: none of the six refused cases may add a request.
        int sent = sent();
        // Each row holds the old, new and repeat inputs and then the expected toast; lengths 5 and
        // 11 both give set_password, so both fall outside the accepted length.
        String[][] cases = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "12345", "12345", a.getString(R.string.set_password)},
                {"123456", "12345678901", "12345678901", a.getString(R.string.set_password)},
                {"123456", "654321", "", "请再次输入新密码"},
                {"123456", "654321", "654320", "两次输入的密码不同"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(sent, sent());
        // All the local checks pass here, so the request is sent and the backend rejects the old
        // password; the screen must stay open.
        submit(a, "111111", "654321", "654321");
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());
    }
}

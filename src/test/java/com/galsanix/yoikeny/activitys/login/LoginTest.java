/*
 * Robolectric tests for the login screen as the app's launcher: login with the agreement ticked,
 * storing the user and opening the hub, refusal without the agreement, a wrong password, accounts
 * whose profile needs uploading, and the three agreement links. launch and login are public so
 * other test classes can log in the same way.
 */
package com.galsanix.yoikeny.activitys.login;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.person_info.Once_UpPersonInfoActivity;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /** The launcher's screen, as Android starts the app. */
    public static Login_Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest and checks that it points at
        // Login_Activity, so the tests start the app the way the system would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login_Activity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Login_Activity.class, launcher).setup().get();
    }

    /** Ticks the agreement box (off at first start), types the credentials and taps «登录». */
    public static void login(Login_Activity a, boolean agree, String phone, String password) {
        if (agree) {
            // The tap is a toggle, so a caller whose box is already ticked passes agree as false.
            a.findViewById(R.id.loge_agree_pic).performClick();
        }
        ((TextView) a.findViewById(R.id.ed_login_ph_num)).setText(phone);
        ((TextView) a.findViewById(R.id.ed_login_ph_password)).setText(password);
        a.findViewById(R.id.tv_sure_to_login).performClick();
    }

    @Test
    public void startsAtTheLoginForm() {
        Login_Activity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ed_login_ph_num).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ed_login_ph_password).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_sure_to_login).getVisibility());
    }

    @Test
    public void logsInStoresTheUserAndOpensTheHub() {
        Login_Activity a = launch();
        login(a, true, "13800000001", "123456");
        waitForToast("登录成功");
        // The logged-in user is stored in shared preferences under "login_bean".
        PersonInfoBean user = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", a);
        assertEquals("U10001", user.userUniqueId);
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutTheAgreementNothingIsSent() throws InterruptedException {
        Login_Activity a = launch();
        int sent = BackendStub.HITS.size();
        login(a, false, "13800000001", "123456");
        // The refusal toast is shown at once, with no server round trip.
        assertEquals("你尚未同意此协议", ShadowToast.getTextOfLatestToast());
        // Leaves time for a request to reach the backend had one been sent, so the check below can
        // fail.
        Thread.sleep(300);
        // Only requests after the mark are checked, so earlier logins are not counted.
        assertFalse(BackendStub.HITS.subList(sent, BackendStub.HITS.size()).contains("muser/login.do"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        Login_Activity a = launch();
        login(a, true, "13800000001", "654321");
        waitForToast("密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginCodesTwoAndThreeOfferTheUpload() {
        Login_Activity a = launch();
        // This account's profile was refused, and login shows a popup asking for a new upload.
        login(a, true, "13800000004", "123456");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("您的个人资料审核未通过，请重新上传",
                ((TextView) pop.findViewById(R.id.tv_pop_showcontent)).getText().toString());

        // The box is still ticked from the first login, so it is not tapped again.
        login(a, false, "13800000003", "123456");
        // Waits for a popup different from the first one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != pop);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_surefinish).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Once_UpPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        // Confirming the popup opens the upload screen for user U10003.
        assertEquals("U10003", next.getStringExtra("userId"));
    }

    @Test
    public void theThreeAgreementLinksOpenTheirPages() {
        Login_Activity a = launch();
        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.loge_agree_text)).getText();
        // The agreement text carries three clickable spans, taken in text order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            // Each span is clicked with a null view, and the page it opens must end with
            // agreement1, agreement2 or agreement3 in turn.
            links[i].onClick(null);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("url").endsWith("agreement/agreement" + (i + 1)));
        }
    }
}

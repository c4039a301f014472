/*
 * Tests the hub's start-up chain on the home tab. Each gate is checked by logging in one seed user
 * through the inherited hub helper and then answering whatever popup window, dialog or started
 * activity comes up. Progress past a gate is seen on the stub backend: a test reads hits for the
 * next endpoint before acting, then waits for the count to grow. popup, waitPopup, waitDialog and
 * find find the latest showing popup or dialog and the views inside it, and waitStarted takes the
 * next intent an activity started. Tests that change the versions table in Home put its values
 * back in a finally block.
 */
package com.galsanix.yoikeny.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.NewMessageActivity;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.activitys.person_info.Once_UpPersonInfoActivity;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.backend.Home;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.ResponseRecordtionBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub and the home tab's start-up chain, each gate with its own seed user (13800000010-19). */
public class HomeStartTest extends AppTest {

    /**
     * Counts the entries equal to path under the list's monitor; each repeated call is counted, so
     * three requests give 3.
     */
    static int hits(String path) {
        synchronized (BackendStub.HITS) {
            return Collections.frequency(BackendStub.HITS, path);
        }
    }

    /** The showing popup window's content, or null. */
    public static View popup() {
        // Looks only at the latest popup window the application recorded, so an older popup still
        // showing under it is not seen.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    /** Waits for a showing popup that holds this view id. */
    static View waitPopup(int id) {
        // Both popup() calls must find the window, since it can close between checks.
        waitFor(() -> popup() != null && popup().findViewById(id) != null);
        return popup();
    }

    /** Waits for a showing dialog that holds a view of this type. */
    static Dialog waitDialog(Class<? extends View> type) {
        // Text is null in this search, so it matches on type alone and works for any View type.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, null) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of this type (and text, if given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A text match casts root to TextView, so text may only be passed with TextView types such
        // as Button or CheckBox. The search is depth-first, and a parent is checked before its
        // children.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static Intent waitStarted(android.app.Activity a) {
        // peek waits without taking the intent; getNextStartedActivity then removes it, so a later
        // call waits for a newer start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View root, int id) {
        // The id must name a TextView under root; a missing or different view makes the cast or
        // the call fail.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubSetsTheHomeBadgesAndTheMessageCentreReadsTheMessages() {
        MainFragmentActivity hub = hub("13800000010");
        TextView num = hub.findViewById(R.id.num);
        ImageView msg = hub.findViewById(R.id.tv_new_message);
        // Seed user 13800000010 has unread messages, so the badge must show and the icon must
        // switch to daiban1 before the count is read.
        waitFor(() -> num.getVisibility() == View.VISIBLE && msg.getDrawable() != null
                && shadowOf(msg.getDrawable()).getCreatedFromResId() == R.mipmap.daiban1);
        assertEquals("2", num.getText().toString());

        msg.performClick();
        // Clicking the icon starts the message centre, which is built from the exact intent the
        // hub sent.
        NewMessageActivity centre = Robolectric.buildActivity(NewMessageActivity.class, waitStarted(hub)).setup().get();
        ListView list = centre.findViewById(R.id.list_msg);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("充值成功", ((ResponseRecordtionBean.RecordtionBean) list.getAdapter().getItem(0)).title);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(hub);//回到主界面: 消息已读
        // When the hub resumes, the icon goes back to daiban, the no-unread picture.
        waitFor(() -> shadowOf(msg.getDrawable()).getCreatedFromResId() == R.mipmap.daiban);
    }

    @Test
    public void theDefaultUserPassesEveryGateQuietly() {
        // The current count of flag checks is read first, so later requests can be counted from
        // it.
        int flags = hits("euser/getByUserUniqueIdAndCode.do");
        //自动审核与引导两个标志都查过, 末一个 (引导) 的回答也已交给界面
        MainFragmentActivity hub = answered(() -> hub("13800000001"), h -> hits("euser/getByUserUniqueIdAndCode.do") >= flags + 2);
        // Idling lets the last answer reach the screen before the asserts look for popups,
        // dialogs, the guide button or a started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(popup());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The only toast left is the one from logging in, so no gate showed its own message.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(hub.getWindow().getDecorView().findViewById(R.id.btn_ok));
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionDownloadsAndInstallsAndAForcedOneExitsOnCancel() throws Exception {
        // The cache file exists before the hub starts and must be gone after it, which shows that
        // isClean "1" empties the cache.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        // Keeps the value the first set returns so finally can restore it; type and isClean go
        // back to a fixed "0" instead.
        String no = Home.set("versions", "deviceType", "1", "versionNo", "1.6.7");
        Home.set("versions", "deviceType", "1", "isClean", "1");
        try {
            MainFragmentActivity hub = hub("13800000019");
            View dialog = waitPopup(R.id.gengxin);
            assertEquals("1. 首页改版\n2. 修复已知问题", text(dialog, R.id.show_content));
            assertFalse(junk.exists());//isClean "1"
            // The update button downloads the package, then starts a view intent for the APK file,
            // whose bytes are read back below.
            dialog.findViewById(R.id.gengxin).performClick();
            Intent install = waitStarted(hub);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("yoikeny apk 1.6.7", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), UTF_8));
            View after = waitPopup(R.id.gengxin);//下载完仍显示升级框; 普通升级可取消, 然后接着查协议
            int agreement = hits("agreement/getAgreementDetailByUserId.do");
            // The agreement count is taken just before cancel, so its growth shows the chain went
            // on after the popup closed.
            after.findViewById(R.id.tv_pop_cancedeviaaa).performClick();
            assertNull(popup());
            waitFor(() -> hits("agreement/getAgreementDetailByUserId.do") > agreement);
            assertFalse(hub.isFinishing());
            Home.set("versions", "deviceType", "1", "versionNo", "1.6.10");//按数字比: 1.6.10 比 1.6.6 新
            hub("13800000019");
            // Cancelling this ordinary upgrade leaves the hub running for the forced case below.
            waitPopup(R.id.gengxin).findViewById(R.id.tv_pop_cancedeviaaa).performClick();

            Home.set("versions", "deviceType", "1", "type", "1");//强制升级: 取消即退出
            MainFragmentActivity forced = hub("13800000019");
            waitPopup(R.id.gengxin).findViewById(R.id.tv_pop_cancedeviaaa).performClick();
            // With type "1", cancel finishes the hub rather than closing only the popup.
            assertTrue(forced.isFinishing());

            Home.set("versions", "deviceType", "1", "versionNo", "1.6.5");//旧版本 (iOS 行是 1.7.0): 不提示, 接着查协议
            int before = hits("agreement/getAgreementDetailByUserId.do");
            hub("13800000019");
            // No popup is shown here; the agreement check running again shows the version gate was
            // passed.
            waitFor(() -> hits("agreement/getAgreementDetailByUserId.do") > before);
        } finally {
            Home.set("versions", "deviceType", "1", "versionNo", no);
            Home.set("versions", "deviceType", "1", "type", "0");
            Home.set("versions", "deviceType", "1", "isClean", "0");
        }
    }

    @Test
    public void theAgreementNeedsTheTickIsSavedAndRefusingGoesBackToLogIn() {
        MainFragmentActivity refuser = hub("13800000012");
        // Seed user 13800000012 refuses, and the refusal starts the login screen as the next
        // activity.
        Dialog r = waitDialog(CheckBox.class);
        find(r.getWindow().getDecorView(), Button.class, "不同意").performClick();
        assertEquals(Login_Activity.class.getName(), waitStarted(refuser).getComponent().getClassName());

        hub("13800000011");
        Dialog d = waitDialog(CheckBox.class);
        CheckBox box = find(d.getWindow().getDecorView(), CheckBox.class, null);
        // The dialog cannot be dismissed by cancelling, so only its buttons close it.
        assertFalse(shadowOf(d).isCancelable());
        assertTrue(box.isChecked());//登录时已勾选
        // Agreeing while the box is unticked shows a toast and leaves the dialog open; the box is
        // then ticked again.
        box.performClick();
        find(d.getWindow().getDecorView(), Button.class, "同意").performClick();
        waitForToast("你尚未同意此协议");
        box.performClick();
        int extra = hits("userExtraInfo/isShowUserExtraInfo.do");
        find(d.getWindow().getDecorView(), Button.class, "同意").performClick();
        // The dialog closes and the next gate's request counts higher, so accepting moved the
        // chain on.
        waitFor(() -> !d.isShowing() && hits("userExtraInfo/isShowUserExtraInfo.do") > extra);
        hub("13800000011");//已保存: 不再弹出, 直接往下走
        // The second start skips the dialog and calls the next gate again, so the count passes
        // extra + 1.
        waitFor(() -> hits("userExtraInfo/isShowUserExtraInfo.do") > extra + 1);
    }

    @Test
    public void anUnreviewedPartnerIsSentToUploadOrExits() {
        MainFragmentActivity hub = hub("13800000013");
        View pop = waitPopup(R.id.tv_pop_surefinish);
        // Seed user 13800000013's identity is not reviewed, so the popup says so and offers two
        // choices.
        assertEquals("身份证未审核，请联系管理员！", text(pop, R.id.tv_pop_showcontent));
        pop.findViewById(R.id.tv_pop_surefinish).performClick();
        Intent upload = waitStarted(hub);
        assertEquals(Once_UpPersonInfoActivity.class.getName(), upload.getComponent().getClassName());
        // Confirming starts the upload screen for that user, and the popup stays showing, so
        // cancel can still be tapped.
        assertEquals("U10013", upload.getStringExtra("userId"));
        pop.findViewById(R.id.tv_pop_cancefinish).performClick();
        // Cancel finishes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theInfoFormChecksItsFieldsAndSaves() {
        hub("13800000014");
        // The info form is a dialog that holds the shared choice list.
        Dialog d = waitDialog(ListView.class);
        assertEquals(View.GONE, d.findViewById(R.id.rl_wx).getVisibility());//只要身份证号
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_card).getVisibility());
        View sure = d.findViewById(R.id.tv_sure_alert);
        ListView choose = d.findViewById(R.id.list_choose);
        // Each save attempt names the first empty field in the order job, channel, area, ID
        // number, so one field is filled after each toast.
        sure.performClick();
        waitForToast("请选择您的本职工作");
        d.findViewById(R.id.rl_job).performClick();
        // One choice list serves both pickers; position 0 after job gives the first job, and
        // position 1 after channel gives the second channel.
        choose.performItemClick(null, 0, 0);
        sure.performClick();
        waitForToast("请选择您的销售渠道");
        d.findViewById(R.id.rl_channel).performClick();
        choose.performItemClick(null, 1, 1);
        assertEquals("店主", text(d.getWindow().getDecorView(), R.id.tv_job));
        assertEquals("微信朋友圈", text(d.getWindow().getDecorView(), R.id.tv_channel));
        sure.performClick();
        waitForToast("请选择您的长住地区");
        d.findViewById(R.id.rl_address).performClick();
        // Tapping the area row opens a picker dialog over the form; its confirm button takes the
        // picker's default area.
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        assertEquals("广东省深圳市", text(d.getWindow().getDecorView(), R.id.tv_address_alert));
        sure.performClick();
        waitForToast("请输入您的身份号");
        ((TextView) d.findViewById(R.id.et_card)).setText("12345");
        sure.performClick();
        waitForToast("身份证号格式不正确");//站方的校验
        ((TextView) d.findViewById(R.id.et_card)).setText("11010119900101123X");
        // The count of the next gate's request is read before the valid save, so the wait below
        // sees the chain move on after the form closes.
        int next = hits("basicMaterial/listUserUnReadInfo.do");
        sure.performClick();
        waitForToast("保存成功");
        waitFor(() -> !d.isShowing() && hits("basicMaterial/listUserUnReadInfo.do") > next);
        hub("13800000014");//已保存: 不再要求
        waitFor(() -> hits("basicMaterial/listUserUnReadInfo.do") > next + 1);
    }

    @Test
    public void autoApprovalAndTheToDoGuideRunOnTheirFlagsAndWriteThemBack() {
        MainFragmentActivity hub = hub("13800000015");
        // Seed user 13800000015 first gets the auto-approval popup; confirming it gives a toast
        // before the guide appears.
        waitPopup(R.id.tv_dialog_sure).findViewById(R.id.tv_dialog_sure).performClick();
        waitForToast("设置成功");
        View ok = hub.getWindow().getDecorView();
        waitFor(() -> ok.findViewById(R.id.btn_ok) != null);//引导: 高亮待办
        ok.findViewById(R.id.btn_ok).performClick();
        Intent todo = waitStarted(hub);
        // The to-do page address is the server base plus a path holding the user id, and the guide
        // flag comes with it.
        assertEquals(NetWorkUtils.ServerAdd_IP + "my/waitMatters?id=U10015", todo.getStringExtra("url"));
        assertTrue(todo.getBooleanExtra("guid", false));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, todo).setup().get();
        waitFor(() -> web.getWindow().getDecorView().findViewById(R.id.btn_ok) != null);//第二步引导
        // Taking the web page's guide step writes the flag back, which shows as another update
        // request.
        int saved = hits("euser/updateByUserUniqueIdAndCode.do");
        web.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> hits("euser/updateByUserUniqueIdAndCode.do") > saved);

        // On the next start, at least two more flag checks must come in before the screen is
        // looked at.
        int checks = hits("euser/getByUserUniqueIdAndCode.do");
        MainFragmentActivity second = answered(() -> hub("13800000015"),//标志已写回: 都不再出现
                h -> hits("euser/getByUserUniqueIdAndCode.do") >= checks + 2);
        // The looper runs so the answers to those checks reach the screen before the absence of
        // the popup and the guide button is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(popup());
        assertNull(second.getWindow().getDecorView().findViewById(R.id.btn_ok));
    }
}

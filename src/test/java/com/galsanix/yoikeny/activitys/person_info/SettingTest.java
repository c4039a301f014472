/*
 * Tests the settings screen: the cache size and its clearing, the notification switch, and logging
 * out. open saves one goods row and one gift row in the two cart databases before entering
 * settings, so the test can see that clearing and logout empty them. answer asserts the
 * confirmation popup's question before pressing a button, so a wrong dialog fails the test. The
 * login and the carts live in shared preferences and the databases, and the assertions read them
 * back once the popup is answered.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.MainMyFragmentTest;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /** Me tab → 设置, with something in both carts. */
    static SettingActivity open(String phone) {
        MainFragmentActivity hub = MainMyFragmentTest.meTab(phone);
        // Saved before the settings screen is built, so both cart tables hold a row that the later
        // steps must remove.
        DiliverTpeGoodsListBean goods = new DiliverTpeGoodsListBean();
        goods.pk = "p1";
        goods.choicnum = 2;
        DataBaseUtil.toSaveOneChoicGoods(goods);
        DiliverTpeGoodsListGiftBean gift = new DiliverTpeGoodsListGiftBean();
        gift.pk = "g1";
        gift.choicnum = 1;
        DataBaseGiftUtil.toSaveOneChoicGoods(gift);
        hub.findViewById(R.id.tv_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /** Answers the confirmation popup that asks this question. */
    static void answer(String question, int button) {
        // Robolectric keeps the most recent popup on the application, which is the one just shown
        // by the click.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(question, ((TextView) pop.findViewById(R.id.tv_showcontent)).getText().toString());
        pop.findViewById(button).performClick();
    }

    @Test
    public void clearsTheCacheAndShowsTheNotificationState() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Written before the screen opens, so the size it shows already counts this 2048-byte
        // file.
        File cached = new File(app.getCacheDir(), "pic.jpg");
        try (FileOutputStream f = new FileOutputStream(cached)) {
            f.write(new byte[2048]);
        }
        SettingActivity a = open("13800000001");
        TextView size = a.findViewById(R.id.tv_clear_cache);
        // The expected form is digits, a dot, two decimals, then K, M or G and B, for example
        // 2.00KB.
        assertTrue(size.getText().toString().matches("\\d+\\.\\d\\d[KMG]B"));//至少 2KB
        TextView state = a.findViewById(R.id.img_to_open_orclose);
        assertEquals("已开启", state.getText().toString());
        a.findViewById(R.id.rela_clear).performClick();
        answer("是否清除缓存？", R.id.tv_surefinish);
        // After clearing, the label reads a bare 0 with no unit, and the file and both cart tables
        // are gone or empty.
        assertEquals("0", size.getText().toString());
        assertFalse(cached.exists());
        assertEquals(0, DataBaseUtil.getInstance().queryAllShopCarData().size());
        assertEquals(0, DataBaseGiftUtil.getInstance().queryAllShopCarData().size());

        // With notifications turned off in the shadow, the click must show 未开启 and start the
        // system page for this app's notification settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        state.performClick();
        assertEquals("未开启", state.getText().toString());
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        assertEquals(app.getPackageName(), page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void logOutClearsTheUserAndCartsAndStopsPush() {
        SettingActivity a = open("13800000042");
        a.findViewById(R.id.tv_finishapp).performClick();
        answer("确定退出登录?", R.id.tv_cancefinish);//取消: 什么也不变
        // login_bean in shared preferences is the saved login; cancelling must keep it, start
        // nothing and leave the screen open.
        assertNotNull(Helper_SharedPreferences.get_obj_sp("login_bean", a));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.tv_finishapp).performClick();
        answer("确定退出登录?", R.id.tv_surefinish);
        // Confirming must remove the login, empty both carts, stop push, open the login screen and
        // finish settings.
        assertNull(Helper_SharedPreferences.get_obj_sp("login_bean", a));
        assertEquals(0, DataBaseUtil.getInstance().queryAllShopCarData().size());
        assertEquals(0, DataBaseGiftUtil.getInstance().queryAllShopCarData().size());
        // isPushStopped reads the flag that stopPush sets, so this proves logout called it.
        assertTrue(JPushInterface.isPushStopped(a));
        assertEquals(Login_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

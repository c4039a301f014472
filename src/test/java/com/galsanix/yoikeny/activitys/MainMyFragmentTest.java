/*
 * Robolectric tests of the me tab of the main hub. meTab logs a phone number in through the hub
 * helper, switches to the tab and waits for the nickname, and each test then checks the user's
 * figures and taps entries. tap clicks a view and consumes the next started intent, checking its
 * target class, so consecutive taps each see only their own intent; loaded builds the started
 * screen from that intent and reads the URL its web view loaded. The URLs asserted for 13800000001
 * carry U10001 as the user id.
 */
package com.galsanix.yoikeny.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.MovingRecordActivity;
import com.galsanix.yoikeny.activitys.home_content.Want_to_buyActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.BaseWebView;
import com.galsanix.yoikeny.activitys.person_info.Mine_certificateActivity;
import com.galsanix.yoikeny.activitys.person_info.Operation_recorActivity;
import com.galsanix.yoikeny.activitys.person_info.ReturnOrReturnsActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoActivity;
import com.galsanix.yoikeny.activitys.person_info.source_material.Source_materialActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMyFragmentTest extends AppTest {

    /** Logs in and opens the me tab once its data has come. */
    public static MainFragmentActivity meTab(String phone) {
        // hub(phone) comes from AppTest and returns the running MainFragmentActivity; the me tab
        // is reached by clicking its tab view, not by building the fragment directly.
        MainFragmentActivity hub = hub(phone);
        hub.findViewById(R.id.tv_tab_my).performClick();
        // A non-empty nickname is how readiness is detected; fields that load on their own, such
        // as tv_money, are still awaited by the tests that read them.
        waitFor(() -> text(hub, R.id.tv_neckname).length() > 0);
        return hub;
    }

    static String text(MainFragmentActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /** Taps an entry and returns the intent it starts. */
    private static Intent tap(MainFragmentActivity hub, int id, Class<?> screen) {
        hub.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the next tap sees
        // only what its own click started; it returns null if nothing was started, which then
        // fails on the following line.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheUserAndEachEntryOpensItsScreen() {
        MainFragmentActivity hub = meTab("13800000001");
        // The deposit amount appears separately from the nickname, so the test waits for it to
        // become visible before reading it.
        waitFor(() -> hub.findViewById(R.id.tv_money).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(hub, R.id.tv_neckname));
        assertEquals("总代", text(hub, R.id.tv_person_Grade));
        // The progress text pairs two amounts, the first printed with one decimal place, e.g.
        // 6000.0/10000元.
        assertEquals("6000.0/10000元", text(hub, R.id.tv_pb_one));
        assertEquals("5000元", text(hub, R.id.tv_money));

        // ServerAdd_IP is the prefix of every page URL below, and the query carries this user's
        // id.
        String ip = NetWorkUtils.ServerAdd_IP;
        assertEquals(ip + "/moving/moveRecord?id=U10001&active=1", tap(hub, R.id.pbaa, CommonWebActivity.class).getStringExtra("url"));
        assertEquals(ip + "/dataAnalysis/dataDetail?id=U10001&flag=3", tap(hub, R.id.re_glide, CommonWebActivity.class).getStringExtra("url"));
        // The progress text and the re_glide entry lead to the same data-detail page with flag=3.
        assertEquals(ip + "/dataAnalysis/dataDetail?id=U10001&flag=3", tap(hub, R.id.tv_pb_one, CommonWebActivity.class).getStringExtra("url"));
        tap(hub, R.id.tv_sucai, Source_materialActivity.class);
        tap(hub, R.id.tv_yue, MineJinFenActivity.class);
        tap(hub, R.id.to_buy, Want_to_buyActivity.class);
        tap(hub, R.id.tv_Operation_record, Operation_recorActivity.class);
        tap(hub, R.id.tv_mine_certificate, Mine_certificateActivity.class);
        // For this entry and the moving record below, the URL is not in the intent but loaded by
        // the started screen itself, so the screen is built and its web view read.
        assertEquals(ip + "shop/salesReturn?id=U10001", loaded(tap(hub, R.id.tv_Refund_of_refunds, ReturnOrReturnsActivity.class),
                ReturnOrReturnsActivity.class, R.id.web_return));
        tap(hub, R.id.tv_address_manager, AddressManegerActivity.class);
        assertEquals(ip + "moving/moveRecord?id=U10001&active=0", loaded(tap(hub, R.id.tv_moving_record, MovingRecordActivity.class),
                MovingRecordActivity.class, R.id.web_mystocks));
        tap(hub, R.id.tv_setting, SettingActivity.class);
        hub.findViewById(R.id.tv_gettting_record).performClick();//充值记录: 服务开关 10007
        // This entry may start its screen after the click returns, so the test polls with peek,
        // which leaves the intent queued, and then takes it with getNextStartedActivity.
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent buy = shadowOf(hub).getNextStartedActivity();
        assertEquals(MineBuyOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase-order screen is told where it was opened from through the from extra.
        assertEquals("buy", buy.getStringExtra("from"));
        tap(hub, R.id.re_person_info, UpPersonInfoActivity.class);
        // The person-info entry also finishes the hub; keeping it last leaves the hub running for
        // all the other taps.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void helpPolicyContactAndVersionOpenTheirPages() {
        MainFragmentActivity hub = meTab("13800000001");
        String ip = NetWorkUtils.ServerAdd_IP;
        // The policy page goes through CommonWebActivity with its URL in the url extra, while help
        // and contact open BaseWebView, whose URL is read from its loaded web view.
        Intent policy = tap(hub, R.id.help, CommonWebActivity.class);
        assertEquals(ip + "my/policy", policy.getStringExtra("url"));
        Intent help = tap(hub, R.id.tv_help_center, BaseWebView.class);
        assertEquals(ip + "my/help", loaded(help, BaseWebView.class, R.id.web_outshop));
        Intent contact = tap(hub, R.id.tv_contact_customer, BaseWebView.class);
        assertEquals(ip + "my/black?id=U10001", loaded(contact, BaseWebView.class, R.id.web_outshop));
        // The version entry starts no app screen but an ACTION_VIEW intent on the download
        // address, which the system hands to an app that views that URL.
        hub.findViewById(R.id.tv_address_version_numberlay).performClick();
        Intent version = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, version.getAction());
        assertEquals(NetWorkUtils.AppDownloadAddressUrl, version.getDataString());
    }

    /** Builds the screen the intent starts and returns the URL its web view loaded. */
    private static String loaded(Intent page, Class<? extends Activity> screen, int web) {
        // setup() takes the activity through create, start and resume, so a URL loaded in any of
        // those steps is seen; getLastLoadedUrl keeps only the last load, so a later load would
        // hide an earlier one.
        return shadowOf((WebView) Robolectric.buildActivity(screen, page).setup().get().findViewById(web)).getLastLoadedUrl();
    }

    @Test
    public void exemptionHiddenExamineAndNoDeposit() {
        // A hidden tv_money only shows there is no deposit once the deposit reply has been
        // handled, which is why this user is opened through answered instead of a plain meTab.
        MainFragmentActivity exempt = answered(() -> meTab("13800000041"), h -> true);//免考核, 无保证金: 保证金的回答也已交给界面
        assertEquals("免考核期", text(exempt, R.id.tv_pb_one));
        assertEquals(View.VISIBLE, exempt.findViewById(R.id.re_glide).getVisibility());
        assertEquals(View.GONE, exempt.findViewById(R.id.tv_money).getVisibility());

        MainFragmentActivity hidden = meTab("13800000042");//不显示考核, 保证金 2000
        // Waits as in the first test, since the amount is shown only after its own reply.
        waitFor(() -> hidden.findViewById(R.id.tv_money).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hidden.findViewById(R.id.re_glide).getVisibility());
        assertEquals("2000元", text(hidden, R.id.tv_money));
    }
}

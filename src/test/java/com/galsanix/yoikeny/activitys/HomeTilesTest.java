/*
 * Robolectric tests of the home tab. They log in seed users, click tiles, banners and popups, and
 * check which screen or H5 address each one opens. They use HomeStartTest's helpers for request
 * counts, popups and started intents, and Home.set to change seeded switches during a test. Every
 * such change is undone in a finally block, so later tests see the original data. Most expected
 * URLs are the H5 base plus a path and the user's id U100xx, some with mark=1.
 */
package com.galsanix.yoikeny.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.DataanalysisActivity;
import com.galsanix.yoikeny.activitys.home_content.MovingActivity;
import com.galsanix.yoikeny.activitys.home_content.Want_to_buyActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MyStockActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsHomeActivity;
import com.galsanix.yoikeny.backend.Home;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.galsanix.yoikeny.activitys.HomeStartTest.hits;
import static com.galsanix.yoikeny.activitys.HomeStartTest.popup;
import static com.galsanix.yoikeny.activitys.HomeStartTest.text;
import static com.galsanix.yoikeny.activitys.HomeStartTest.waitPopup;
import static com.galsanix.yoikeny.activitys.HomeStartTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's notices, popups, banners, tiles and H5 pages (seed users 13800000016-18). */
public class HomeTilesTest extends AppTest {

    /**
     * Base address that most of the expected page URLs start from.
     */
    private static final String H5 = NetWorkUtils.ServerAdd_IP;

    /** The hub of a user whose start-up chain has run to its end (both flag checks of a level 1-3 user). */
    private static MainFragmentActivity settled(String phone) {
        // The count is taken before login, so the wait below only accepts flag checks made by this
        // login, not by earlier tests in the same run.
        int flags = hits("euser/getByUserUniqueIdAndCode.do");
        MainFragmentActivity hub = hub(phone);
        // Two flag checks more than before mark the end of these users' start-up chain, so later
        // clicks do not overlap its requests.
        waitFor(() -> hits("euser/getByUserUniqueIdAndCode.do") >= flags + 2);
        return hub;
    }

    private static String url(Intent i, Class<?> screen) {
        // Fails first if the intent targets another screen, so a returned url always belongs to
        // the expected screen.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /** Calls a method of the page's JavaScript bridge, as the page would. */
    private static void js(View web, String method, String json) throws Exception {
        // Fetches the object the WebView registered under this bridge name and calls its
        // one-String method by reflection, passing JSON as page script would.
        Object bridge = shadowOf((WebView) web).getJavascriptInterface("NativeIntercrossInteface");
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the reflective call through even when the bridge class itself is not
        // public.
        m.setAccessible(true);
        m.invoke(bridge, json);
    }

    private static void item(RecyclerView rv, int position) {
        // Robolectric draws no frames, so the list is measured by hand at 480 px wide with free
        // height and then laid out. Without this, no view holder exists for the position and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theLatestMessageAndTheActivityPopupShowOnceAndOnlyInTheirWindow() {
        // Clears the once-per-run flag so this user's activity popup is allowed to appear.
        TApplication.setHaveShowActiveDialog(false);
        MainFragmentActivity hub = hub("13800000016");
        waitFor(() -> hub.findViewById(R.id.img_header_notice_num).getVisibility() == View.VISIBLE);//一条未读公告
        // The latest-notice popup is expected first; only after its btn_know is pressed does the
        // activity popup follow.
        View latest = waitPopup(R.id.btn_know);
        assertEquals("新品上市通知", text(latest, R.id.tv_header_title));
        assertEquals(H5 + "information/latest?id=U10016", shadowOf((WebView) latest.findViewById(R.id.tv_latest_message)).getLastLoadedUrl());
        latest.findViewById(R.id.btn_know).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_active) != null);
        Dialog active = ShadowDialog.getLatestDialog();
        active.findViewById(R.id.iv_active).performClick();
        assertEquals(H5 + "activity/summer?id=U10016&mark=1", url(waitStarted(hub), CommonWebActivity.class));
        // Tapping the picture both opens the page and closes the popup.
        assertFalse(active.isShowing());

        // Counts taken before the second login. The balance request comes at the end of the
        // start-up chain, so waiting for it means the chain has passed the point where the popup
        // would show.
        int shows = hits("activityWindowConfig/show.do");
        int gift = hits("euser/getUserBalanceInfo.do");
        hub("13800000016");//公告已读; 活动弹窗每次运行只一次: 一路走到积分查询
        waitFor(() -> hits("euser/getUserBalanceInfo.do") > gift);
        // No new show request and no popup: with the flag still set, the activity window step is
        // skipped entirely.
        assertEquals(shows, hits("activityWindowConfig/show.do"));
        assertNull(popup());

        // After this reset the next user does fetch the window config (shows + 1), yet gets no
        // popup.
        TApplication.setHaveShowActiveDialog(false);
        hub("13800000017");//活动时间已过: 不弹
        waitFor(() -> hits("euser/getUserBalanceInfo.do") > gift + 1);
        assertEquals(shows + 1, hits("activityWindowConfig/show.do"));
    }

    @Test
    public void theBannersOpenTheirPagesAndTheFlashSaleFollowsItsSwitch() {
        MainFragmentActivity hub = settled("13800000018");
        RecyclerView rv = hub.findViewById(R.id.rv_home_list);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());//下线的不显示
        item(rv, 0);//限时抢购 (ranking 1)
        assertEquals(H5 + "buy/flashSale?id=U10018&mark=1", url(waitStarted(hub), CommonWebActivity.class));
        // With the flash-sale switch off, the same banner shows a toast instead of a page; finally
        // turns it back on for later tests.
        Home.set("seckill", "id", "1", "seckillSwitch", "0");
        try {
            item(rv, 0);
            waitForToast("抢购尚未开始，敬请期待");
        } finally {
            Home.set("seckill", "id", "1", "seckillSwitch", "1");
        }
        // The third banner stands for a closed service, so it gives a toast rather than a page.
        item(rv, 1);
        assertEquals(H5 + "buy/newGoods?id=U10018&mark=1", url(waitStarted(hub), CommonWebActivity.class));
        item(rv, 2);
        waitForToast("服务已关闭");
        hub.findViewById(R.id.img_header_notice).performClick();
        assertEquals(H5 + "notice/list?id=U10018&mark=1", url(waitStarted(hub), CommonWebActivity.class));
    }

    @Test
    public void eachTileOpensItsScreenAndItsSwitchFailsOpenOrClosedAsCoded() {
        MainFragmentActivity hub = settled("13800000018");
        Object[][] tiles = {//磁贴, 开关, 打开的页面, 开关出错时是否照样打开, 关闭时的说明
                {R.id.tv_home_to_sell, "10000", DeliverGoodsHomeActivity.class, true, "到架采购系统维护中，请稍后再试"},
                {R.id.tv_home_to_huanhuo, "10002", CommonWebActivity.class, true, "特约换货暂未开放"},
                {R.id.tv_home_to_buy_orders, "10003", MovingActivity.class, true, "采购单暂停使用"},
                {R.id.tv_home_to_sellorders, "10005", SalesOrdersActivity.class, false, "销售单查询维护中"},
                {R.id.tv_home_to_lookorders, "10006", CommonWebActivity.class, false, "待办事项维护中"}};
        // Each tile must open its screen with the switch on and show its closing text with the
        // switch off. When its service code no longer matches, it either still opens (fourth
        // column true) or shows 服务不存在.
        for (Object[] t : tiles) {
            View tile = hub.findViewById((int) t[0]);
            String code = (String) t[1];
            String screen = ((Class<?>) t[2]).getName();
            tile.performClick();
            assertEquals(screen, waitStarted(hub).getComponent().getClassName());
            // The seed is restored in finally, even when an assertion fails midway.
            try {
                Home.set("services", "serviceCode", code, "serviceSwitch", "0");
                tile.performClick();
                waitForToast((String) t[4]);
                Home.set("services", "serviceCode", code, "serviceCode", "x" + code);//站方答复出错
                // Cleared so only a toast from this click can match.
                ShadowToast.reset();
                tile.performClick();
                if ((boolean) t[3]) {
                    assertEquals(screen, waitStarted(hub).getComponent().getClassName());
                } else {
                    waitForToast("服务不存在");
                }
                // The closed and error clicks start no screen beyond the intents already taken.
                assertNull(shadowOf(hub).getNextStartedActivity());
            } finally {
                // Undone in reverse order: the code rename first, so the next call finds the
                // record by its original code again.
                Home.set("services", "serviceCode", "x" + code, "serviceCode", code);
                Home.set("services", "serviceCode", code, "serviceSwitch", "1");
            }
        }
        hub.findViewById(R.id.tv_home_to_huanhuo).performClick();
        assertEquals(H5 + "exchange/allCommodity?id=U10018", url(waitStarted(hub), CommonWebActivity.class));
        hub.findViewById(R.id.tv_home_to_sellorders).performClick();
        assertEquals("home", waitStarted(hub).getStringExtra("from"));
        // These tiles are read with getNextStartedActivity at once, with no wait, because the test
        // expects the start to happen within the click; this page's URL uses the Course base
        // rather than H5.
        hub.findViewById(R.id.tv_home_to_buy).performClick();
        assertEquals(NetWorkUtils.Course + "mall/home?id=U10018", url(shadowOf(hub).getNextStartedActivity(), CommonWebActivity.class));
        hub.findViewById(R.id.tv_socaiku).performClick();
        assertEquals(H5 + "information/classification?id=U10018", url(shadowOf(hub).getNextStartedActivity(), CommonWebActivity.class));
        hub.findViewById(R.id.tv_home_to_jifen).performClick();
        assertEquals(MineJinFenActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tv_home_to_stock).performClick();
        assertEquals(MyStockActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tv_home_to_opendl).performClick();
        // This tile first shows a confirmation dialog; only its positive button leads to the page.
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开通特约同级别经销商请联系安安老师处理", shadowOf(open).getMessage().toString());
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(H5 + "my/updateProxy?userId=U10018", url(waitStarted(hub), CommonWebActivity.class));
    }

    @Test
    public void theH5PagesLoadWithTheUsersIdAndTheirBridgesOpenTheNativeScreens() throws Exception {
        MainFragmentActivity hub = settled("13800000018");
        View news = hub.findViewById(R.id.zixun);//首页资讯
        assertEquals(H5 + "information/entrance?id=U10018", shadowOf((WebView) news).getLastLoadedUrl());
        // An empty JSON object is enough for these two calls, which take no parameters from it.
        js(news, "goToNewPageSell", "{}");
        Intent sell = shadowOf(hub).getNextStartedActivity();
        assertEquals(DataanalysisActivity.class.getName(), sell.getComponent().getClassName());
        // The started screen is built so the URL it loads itself can be checked.
        DataanalysisActivity report = Robolectric.buildActivity(DataanalysisActivity.class, sell).setup().get();
        assertEquals(H5 + "price/statement?id=U10018", shadowOf((WebView) report.findViewById(R.id.web_data_analysis)).getLastLoadedUrl());
        js(news, "goToNewPageBuyShop", "{}");
        assertEquals(Want_to_buyActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        hub.findViewById(R.id.tv_home_to_lookorders).performClick();
        Intent todo = waitStarted(hub);
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, todo).setup().get();
        View page = web.findViewById(R.id.web_mystocks);
        assertEquals(H5 + "my/waitMatters?id=U10018", shadowOf((WebView) page).getLastLoadedUrl());
        // The state inside parameters becomes the orderState extra of the sales screen.
        js(page, "goSellOrder1", "{\"parameters\":{\"state\":\"2\"}}");
        Intent sales = shadowOf(web).getNextStartedActivity();
        assertEquals(SalesOrdersActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("2", sales.getStringExtra("orderState"));
        // The order number is sent as a JSON number and arrives as the string extra orderNum.
        js(page, "startNativePage", "{\"parameters\":{\"orderType\":\"BUY\",\"orderNumber\":20240601001,\"orderState\":\"1\"}}");
        assertEquals("20240601001", shadowOf(web).getNextStartedActivity().getStringExtra("orderNum"));
        // A relative url with withUID true is put after the H5 base and gets ?id= appended.
        js(page, "startNewPage", "{\"parameters\":{\"url\":\"my/policy\",\"withUID\":true}}");
        assertEquals(H5 + "my/policy?id=U10018", url(shadowOf(web).getNextStartedActivity(), CommonWebActivity.class));

        hub.findViewById(R.id.tv_home_to_buy_orders).performClick();
        MovingActivity moving = Robolectric.buildActivity(MovingActivity.class, waitStarted(hub)).setup().get();
        View mv = moving.findViewById(R.id.web_mystocks);
        assertEquals(H5 + "moving/chooseAgent?id=U10018", shadowOf((WebView) mv).getLastLoadedUrl());
        // When the url already has a query, the id is joined with & instead of ?.
        js(mv, "startNewPage", "{\"parameters\":{\"url\":\"moving/confirm?agent=U10010\",\"withUID\":true}}");
        assertEquals(H5 + "moving/confirm?agent=U10010&id=U10018", url(shadowOf(moving).getNextStartedActivity(), CommonWebActivity.class));

        hub.findViewById(R.id.tv_home_to_stock).performClick();
        MyStockActivity stock = Robolectric.buildActivity(MyStockActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        View sv = stock.findViewById(R.id.web_mystocks);
        assertEquals(H5 + "shop/store?id=U10018", shadowOf((WebView) sv).getLastLoadedUrl());
        js(sv, "startNewPage", "{\"parameters\":{\"url\":\"https://other.example/page\",\"withUID\":true}}");
        assertEquals("https://other.example/page", url(shadowOf(stock).getNextStartedActivity(), CommonWebActivity.class));//外站不带 id

        hub.findViewById(R.id.tv_home_to_jifen).performClick();
        MineJinFenActivity jifen = Robolectric.buildActivity(MineJinFenActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(H5 + "my/property?id=U10018", shadowOf((WebView) jifen.findViewById(R.id.web_jifen)).getLastLoadedUrl());
    }
}

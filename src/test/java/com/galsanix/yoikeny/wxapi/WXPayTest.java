/*
 * Tests WeChat payment started from an H5 page in CommonWebActivity. pay calls the page's
 * JavaScript bridge with a pay JSON, takes the intent the page started, stops the page, and builds
 * WXPayEntryActivity from that intent; that activity shows a toast and finishes. back resumes the
 * page and returns the URL it then loaded, which is the payCallback call sent to the H5.
 * WXAPIFactory.setPayResult picks the outcome of the payment.
 */
package com.galsanix.yoikeny.wxapi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SellOrderContentActivity;
import com.galsanix.yoikeny.backend.BackendStub;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.galsanix.yoikeny.activitys.home_h_five.PurchaseOrdersTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayTest extends AppTest {

    @After
    public void unpaid() {
        // The result is set through a static call, so it is put back to a user cancel after each
        // test, and the next test starts from unpaid.
        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    static WebView web(ActivityController<CommonWebActivity> page) {
        return page.get().findViewById(R.id.web_mystocks);
    }

    /**
     * The page's pay bridge with these parameters; WXPayEntryActivity answers with the toast; back
     * in the page, returns what it tells the H5 (payCallback).
     */
    static WXPayEntryActivity pay(ActivityController<CommonWebActivity> page, String parameters, String toast) {
        // The bridge is looked up by its registered JavaScript name, and its pay method is called
        // by reflection, the way the page's script would call it.
        Object bridge = shadowOf(web(page)).getJavascriptInterface("NativeIntercrossInteface");
        ReflectionHelpers.callInstanceMethod(bridge, "pay",
                ReflectionHelpers.ClassParameter.from(String.class, "{\"function\":\"pay\",\"parameters\":" + parameters + "}"));
        Intent wx = started(page.get());
        // Pausing and stopping puts the page in the background while the payment screen is in
        // front; back later restarts it.
        page.pause().stop();
        // Reset so that waitForToast only matches the toast from this payment screen.
        ShadowToast.reset();
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        waitForToast(toast);
        assertTrue(a.isFinishing());
        assertFalse(page.get().isFinishing());//付款的页面还在
        return a;
    }

    static String back(ActivityController<CommonWebActivity> page) {
        // Blanks the WebView first, so any other URL seen after resume was loaded by the resume
        // itself.
        web(page).loadUrl("about:blank");
        page.restart().resume();
        waitFor(() -> !"about:blank".equals(shadowOf(web(page)).getLastLoadedUrl()));
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void anH5PagePaysUnpaidUntilWeChatSaysPaid() {
        MainFragmentActivity hub = hub("13800000035");
        hub.findViewById(R.id.tv_home_to_huanhuo).performClick();
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class, started(hub)).setup();

        // The first attempt uses the default cancel result, so the H5 is told payCallback(false).
        pay(page, "{\"unionPayNo\":\"UP350001\"}", "取消微信支付成功");
        assertEquals("javascript:payCallback(false)", back(page));

        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_OK);
        // HITS index before the paid attempt, so only this attempt's requests are searched for the
        // pre-order.
        int from = BackendStub.HITS.size();
        pay(page, "{\"unionPayNo\":\"UP350001\"}", "微信支付成功");
        assertEquals("javascript:payCallback(true)", back(page));
        assertTrue(BackendStub.HITS.subList(from, BackendStub.HITS.size()).contains("pay/wxPreOrder.do"));

        pay(page, "{\"unionPayNo\":\"UP350001\"}", "订单已支付");//已付的单不再下单
    }

    @Test
    public void mergedOrdersPayTogetherAndTheOrderScreenGetsItsState() {
        hub("13800000035");
        // Opened directly with a url extra, not through the hub's button.
        Intent h5 = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", "http://127.0.0.1/shop/logistics");
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class, h5).setup();

        WXPayEntryActivity a = pay(page, "{\"unionPayNo\":\"SO350001\",\"type\":\"1\"}", "取消微信支付成功");
        Intent order = shadowOf(a).getNextStartedActivity();//H5 传了 type: 打开销售单详情
        assertEquals("SO350001", order.getStringExtra("orderId"));
        // After a cancelled payment, the order screen is given state 2.
        assertEquals("2", order.getStringExtra("state"));
        SellOrderContentActivity d = Robolectric.buildActivity(SellOrderContentActivity.class, order).setup().get();
        // The detail screen shows order number XS350001 for id SO350001 once its request returns.
        waitFor(() -> "XS350001".contentEquals(((TextView) d.findViewById(R.id.tv_order_num)).getText()));
        assertEquals("javascript:payCallback(false)", back(page));

        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_OK);
        // Two union pay numbers joined by a comma, with onePay set to 1, are paid as one merged
        // payment.
        WXPayEntryActivity merged = pay(page, "{\"unionPayNo\":\"UP350002,UP350003\",\"onePay\":\"1\"}", "微信支付成功");
        // No type was passed, so no order screen opens after this payment.
        assertNull(shadowOf(merged).getNextStartedActivity());
        assertTrue(CommonWebActivity.pay_id.startsWith("MP"));//合并支付单号
        assertEquals("javascript:payCallback(true)", back(page));
    }
}

/*
 * Robolectric tests for the purchase-order screens: the order list and its tabs, copying an order
 * number, the detail pages for normal, buy-back and exchange orders, cancel and delete, and paying
 * through the wallet screen. Each test picks its user by phone number through hub, then drives the
 * screens only by taps and intents. Screens load their data asynchronously, so each step waits
 * with waitFor or answered before it asserts. The helpers started, row, text and confirm are
 * static so SalesOrdersTest can import them.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.backend.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseOrdersTest extends AppTest {

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent started(Activity a) {
        // peekNextStartedActivity leaves the intent queued, so waiting on it does not consume
        // anything; getNextStartedActivity then removes it, so the next call sees only later
        // starts.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Row view of a list position, bound by the screen's own adapter (with its click listener). */
    public static View row(ListView list, int position) {
        // The cast only holds when the ListView has header or footer views, which makes it wrap
        // its adapter in a HeaderViewListAdapter. Positions count rows of the wrapped adapter, so
        // headers are not included. A null convertView makes the adapter build a fresh row, so
        // clicks on it run the adapter's listeners without touching a row on screen.
        return ((BaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .getView(position, null, list);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static MineBuyOrderActivity list(String from) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineBuyOrderActivity.class).putExtra("from", from);
        // Waits until the opening tab has orders, so callers must use a user whose first tab is
        // not empty.
        return answered(() -> Robolectric.buildActivity(MineBuyOrderActivity.class, i).setup().get(), a -> !a.orderlist.isEmpty());
    }

    /** Taps a tab: the screen hides the list and the empty view until the answer shows one. */
    static void tab(MineBuyOrderActivity a, int id) {
        // The condition checks visibility rather than list contents, so it also ends when the
        // tab's answer is empty and only img_no_orders appears.
        answered(() -> a.findViewById(id).performClick(),
                c -> a.recy_orders.getVisibility() == View.VISIBLE || a.img_no_orders.getVisibility() == View.VISIBLE);
    }

    static void confirm(View row, int button, String question, boolean sure) {
        row.findViewById(button).performClick();
        // Reads the application's latest popup, so the question assertion also shows that the tap
        // really opened a new popup and not an older one.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(question, ((TextView) pop.findViewById(R.id.tv_pop_showcontent)).getText().toString());
        // sure picks the confirm button and false picks the cancel button.
        pop.findViewById(sure ? R.id.tv_pop_surefinish : R.id.tv_pop_cancefinish).performClick();
    }

    @Test
    public void theRecordEntryListsPagesCopiesAndOpensEachDetail() {
        // Each test uses its own phone number, so their orders do not mix.
        MainFragmentActivity hub = hub("13800000030");
        hub.findViewById(R.id.tv_tab_my).performClick();
        hub.findViewById(R.id.tv_gettting_record).performClick();
        Intent records = started(hub);
        // Entering from the records link, the list opens on a tab holding exactly three orders.
        MineBuyOrderActivity a = answered(() -> Robolectric.buildActivity(MineBuyOrderActivity.class, records).setup().get(),
                x -> x.orderlist.size() == 3);
        assertEquals("3", a.state);//已完成: 待发货, 已完成, 已作废

        tab(a, R.id.tv_wait_ay_orders);
        // The wait-for-payment tab returns one full page of 10, with PO300001 first.
        assertEquals(10, a.orderlist.size());
        assertEquals("PO300001", a.orderlist.get(0).orderNum);
        // There is no second page, so load-more only shows the toast and the list stays at 10.
        a.onLoadMore();
        waitForToast("没有更多数据了");
        assertEquals(10, a.orderlist.size());

        // The copy button shows a toast and puts the row's order number on the system clipboard,
        // which the next lines read back.
        row(a.recy_orders, 0).findViewById(R.id.tv_copy_btn_3).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PO300001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        row(a.recy_orders, 0).findViewById(R.id.lin_to_order_contents).performClick();
        // started(a) takes the intent the row tap queued, and the detail screen is built from it.
        ProOrderContentActivity d = Robolectric.buildActivity(ProOrderContentActivity.class, started(a)).setup().get();
        waitFor(() -> text(d, R.id.tv_proorder_num).equals("PO300001"));
        assertEquals("待付款", text(d, R.id.tv_order_type));
        assertEquals("¥ 500.0", text(d, R.id.tv_allpro_goods_money));

        // The buy-back list keeps its number in orderNo, not orderNum.
        MineBuyOrderActivity b = list("buyback");
        assertEquals("BB300001", b.orderlist.get(0).orderNo);
        row(b.recy_orders, 0).findViewById(R.id.lin_to_order_contents).performClick();
        ProOrderContentActivity bd = Robolectric.buildActivity(ProOrderContentActivity.class, started(b)).setup().get();
        // On buy-back orders the detail screen shows the number in buy_back_1_2, not
        // tv_proorder_num.
        waitFor(() -> text(bd, R.id.buy_back_1_2).equals("BB300001"));
        assertEquals("已退购", text(bd, R.id.tv_order_type));

        tab(b, R.id.tv_exchange_orders);
        assertEquals("EX300001", b.orderlist.get(0).orderNo);
        row(b.recy_orders, 0).findViewById(R.id.lin_to_order_contents).performClick();
        Intent next = started(b);
        // Exchange orders open a separate detail class, so the class is checked before it is
        // built.
        assertEquals(ProOrderContentExchangeActivity.class.getName(), next.getComponent().getClassName());
        ProOrderContentExchangeActivity ed = Robolectric.buildActivity(ProOrderContentExchangeActivity.class, next).setup().get();
        waitFor(() -> text(ed, R.id.buy_back_1_2).equals("EX300001"));
        assertEquals("¥ 220.0", text(ed, R.id.buy_back_6_2));
        assertEquals("退货单号：RT300001", text(ed, R.id.tv_out_order));
    }

    @Test
    public void cancelAndDeleteAskFirstThenChangeTheStandIn() {
        hub("13800000031");
        MineBuyOrderActivity a = list("home");
        assertEquals("PO310001", a.orderlist.get(0).orderNum);
        // Marks how many requests were already recorded, so the check below only looks at requests
        // made after this point.
        int asked = BackendStub.HITS.size();
        answered(() -> {
            confirm(row(a.recy_orders, 0), R.id.tv_cancal_order, "确定取消订单？", false);
            return a;
        }, x -> true);//若发了请求, 此时已到后台
        // Cancelling in the popup must not send the close-order request.
        assertFalse(BackendStub.HITS.subList(asked, BackendStub.HITS.size()).contains("mprocurement/closeProOrder.do"));
        confirm(row(a.recy_orders, 0), R.id.tv_cancal_order, "确定取消订单？", true);
        waitForToast("取消成功");
        // Once cancelled, the order leaves this tab, and it was the tab's only order.
        assertTrue(a.orderlist.isEmpty());

        tab(a, R.id.tv_finish_orders);
        // State "4" is shown on the row as voided.
        assertEquals("4", a.orderlist.get(0).state);
        View voided = row(a.recy_orders, 0);
        assertEquals("已作废", ((TextView) voided.findViewById(R.id.tv_order_pay_type)).getText().toString());
        confirm(voided, R.id.tv_delate_orders, "确定删除订单？", true);
        waitForToast("删除成功");
        // Reloads the tab so that the emptiness comes from the server's answer, not from the local
        // list.
        tab(a, R.id.tv_finish_orders);
        assertTrue(a.orderlist.isEmpty());
    }

    @Test
    public void onlyAWalletAboveThePriceCanPayAndPayingTakesItOff() {
        hub("13800000032");
        MineBuyOrderActivity a = list("home");
        // The pay button on the first row opens the wallet screen.
        row(a.recy_orders, 0).findViewById(R.id.tv_to_pay_order).performClick();
        MywalletActivity w = Robolectric.buildActivity(MywalletActivity.class, started(a)).setup().get();
        waitFor(() -> w.mywalletlistbean != null);
        // A wallet is clickable only when its balance is strictly above the price: 1000.00 >
        // 500.00 is accepted, while the equal 450.00 and the smaller 100.00 are refused.
        assertTrue(w.relay_one.isClickable());//1000.00 > 500.00
        assertFalse(w.relay_two.isClickable());//450.00 = 450.00
        assertFalse(w.relay_three.isClickable());//100.00 < 420.00
        assertEquals(View.GONE, w.relay_four.getVisibility());//0.00
        assertTrue(w.relay_five.isClickable());
        // Paying with no wallet chosen stays on the screen and shows a toast.
        w.tv_wallet_to_pay.performClick();
        assertEquals("请选择支付钱包", ShadowToast.getTextOfLatestToast());
        w.relay_one.performClick();
        w.tv_wallet_to_pay.performClick();
        Intent back = started(w);
        // After payment the wallet screen returns to the order list with from set to "buy".
        assertEquals("buy", back.getStringExtra("from"));

        MineBuyOrderActivity done = answered(() -> Robolectric.buildActivity(MineBuyOrderActivity.class, back).setup().get(),
                x -> !x.orderlist.isEmpty());
        assertEquals("PO320001", done.orderlist.get(0).orderNum);
        // The paid order PO320001 now has state "2".
        assertEquals("2", done.orderlist.get(0).state);

        tab(done, R.id.tv_wait_ay_orders);
        assertEquals("PO320002", done.orderlist.get(0).orderNum);//免费订单
        row(done.recy_orders, 0).findViewById(R.id.tv_to_pay_order).performClick();
        MywalletActivity free = Robolectric.buildActivity(MywalletActivity.class, started(done)).setup().get();
        waitFor(() -> free.mywalletlistbean != null);
        assertEquals("(500.00)", text(free, R.id.tv_my_wall_one_money));
        // The free order goes through with no wallet chosen.
        free.tv_wallet_to_pay.performClick();
        // Consumes the intent queued by the payment, so it does not remain for later checks.
        started(free);
        // The detail screen is opened straight from an intent carrying the order number and from
        // "buy".
        Intent detail = new Intent(free, ProOrderContentActivity.class).putExtra("orderNum", "PO320002").putExtra("from", "buy");
        ProOrderContentActivity d = Robolectric.buildActivity(ProOrderContentActivity.class, detail).setup().get();
        waitFor(() -> text(d, R.id.tv_proorder_num).equals("PO320002"));
        assertEquals("待发货", text(d, R.id.tv_order_type));
        assertEquals("赠品", text(d, R.id.tv_proorder_wallect));//walletType 10
    }
}

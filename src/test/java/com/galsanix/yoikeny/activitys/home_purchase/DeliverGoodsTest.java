/*
 * Drives the purchase flow under Robolectric. A logged-in hub opens the own-stock goods screen,
 * and its quantity buttons, search screen and details screen are checked against toasts, cart
 * counts and totals. The gift screen that follows it is then checked against stock and gift
 * points. The static helpers are shared with other tests: open pops started intents until the
 * wanted screen turns up and builds it, row binds a fresh list row through a screen's adapter, and
 * loaded waits for data to arrive. The goods and gift carts live in the databases behind
 * DataBaseUtil and DataBaseGiftUtil, which the screens and these checks share, so a screen shows
 * changes made elsewhere once it is paused and resumed.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.HomeStartTest;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliverGoodsTest extends AppTest {

    /** The next screen the activity started, once it has started one. */
    public static Intent started(Activity a) {
        // peekNextStartedActivity leaves the intent queued, so the condition can be polled
        // repeatedly; getNextStartedActivity then removes the intent it returns.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Row i of a list, bound by the screen's own adapter. */
    public static View row(ListView list, int i) {
        // Passing null as the recycled view makes the adapter inflate and bind a new row, detached
        // from the screen; tap relies on the row's buttons still carrying the listeners the
        // adapter set.
        return list.getAdapter().getView(i, null, list);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        // Searches the decor view, the root of everything the activity shows.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The screen of this class that an activity started (others it started are passed over), built and shown. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Activity from) {
        // A one-slot array, because the lambda can only write through an effectively final local.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each pass pops started intents in order until one names the wanted class or none are
            // left. Popped intents that don't match, including implicit ones without a component,
            // are dropped for good, so a later open cannot find them. If the queue runs dry, the
            // wait retries the lambda to look at intents started since.
            for (Intent i; next[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                boolean it = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
                // Leaving next[0] null on a mismatch keeps the loop going.
                next[0] = it ? i : null;
            }
            return next[0] != null;
        });
        // setup() takes the new screen through create, start and resume with the matched intent
        // and its extras, and makes it visible.
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    /** Waits until the screen holds its goods and row 0 of its list (the adapters share one list) shows this name. */
    static void loaded(ListView list, Supplier<List<?>> goods, String first) {
        // Checking row 0's name as well as the goods field means that a list still holding earlier
        // or other goods does not pass.
        waitFor(() -> !goods.get().isEmpty() && first.equals(text(row(list, 0), R.id.tv_purchase_goodsname)));
    }

    /** Log-in, the home tile «到架采购» (service 10000) and the goods screen with its own stock loaded. */
    static ActivityController<DeliverGoodsHomeActivity> goods(String phone, String first) {
        MainFragmentActivity hub = hub(phone);
        hub.findViewById(R.id.tv_home_to_sell).performClick();
        ActivityController<DeliverGoodsHomeActivity> c = open(DeliverGoodsHomeActivity.class, hub);
        loaded(c.get().findViewById(R.id.recy_choic_goods_show), () -> c.get().goodslist, first);
        return c;
    }

    /** Rows in the goods cart and the gift cart together. */
    static int carts() {
        return DataBaseUtil.getInstance().queryAllShopCarData().size()
                + DataBaseGiftUtil.getInstance().queryAllShopCarData().size();
    }

    static void tap(ListView list, int i, int button) {
        // The row is bound afresh on each tap, so it reflects the counts left by the previous tap.
        row(list, i).findViewById(button).performClick();
    }

    @Test
    public void picksOwnStockWithinWhatIsAvailableAlsoFromSearchAndShowsDetails() {
        MainFragmentActivity hub = hub("13800000022");
        // A goods row and a gift row are saved before the goods screen opens; the zero from
        // carts() below shows that the screen empties both carts when it starts.
        DiliverTpeGoodsListBean left = new DiliverTpeGoodsListBean();
        left.pk = "1002";
        left.choicnum = 1;
        DataBaseUtil.toSaveOneChoicGoods(left);
        DataBaseGiftUtil.toSaveOneChoicGoods(new DiliverTpeGoodsListGiftBean());
        hub.findViewById(R.id.tv_home_to_sell).performClick();
        ActivityController<DeliverGoodsHomeActivity> c = open(DeliverGoodsHomeActivity.class, hub);
        DeliverGoodsHomeActivity a = c.get();
        assertEquals(0, carts());
        ListView list = a.findViewById(R.id.recy_choic_goods_show);
        loaded(list, () -> a.goodslist, "玉颜修护面霜");
        assertEquals(5, list.getAdapter().getCount());//4 件自有库存 + 加载更多
        View first = row(list, 0);
        // Runs the main looper's pending work before the countdown text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("可用  3", text(first, R.id.tv_purchase_good_nums));
        assertEquals("置换倒计时：1天1时1分钟1秒", text(first, R.id.tv_count_time));
        assertEquals("跳过", text(a, R.id.to_have_the_order));

        // Four taps on an item with 3 available: the fourth is refused with a toast, so the cart
        // holds 3 and the total is 3 × 298.0 = 894.0.
        for (int i = 0; i < 4; i++) {
            tap(list, 0, R.id.img_add_num);
        }
        assertEquals("所选数量不能超过可用", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(a, R.id.tv_shoppingca_num));
        assertEquals("合计： ¥ 894.0", text(a, R.id.to_the_order_money));
        // Even one unit of row 2 is more than its stock, so the tap only shows the shortage toast.
        tap(list, 2, R.id.img_add_num);
        assertEquals("库存不足，请自行换货或向上级要货", ShadowToast.getTextOfLatestToast());
        // One less leaves 2 × 298.0 = 596.0, and with goods chosen the order button reads «确认»
        // instead of «跳过».
        tap(list, 0, R.id.img_jian_num);
        assertEquals("2", text(a, R.id.tv_shoppingca_num));
        assertEquals("合计： ¥ 596.0", text(a, R.id.to_the_order_money));
        assertEquals("确认", text(a, R.id.to_have_the_order));

        // The search screen adds to the same cart: one unit of its second hit raises the total
        // from 596.0 to 725.0, so that item costs 129.0.
        a.findViewById(R.id.fram_search).performClick();
        Search_Goods_GiftActivity s = open(Search_Goods_GiftActivity.class, a).get();
        ((TextView) s.findViewById(R.id.edit_search_con)).setText("唇膏");
        ListView found = s.findViewById(R.id.list_search_show);
        loaded(found, () -> s.goodslist, "玉颜唇膏01");
        tap(found, 1, R.id.img_add_num);
        assertEquals("合计： ¥ 725.0", text(s, R.id.to_the_order_money));
        // Pausing and resuming the goods screen makes it show the cart as the search screen left
        // it: 2 + 1 = 3 items and the same total.
        c.pause().resume();
        assertEquals("3", text(a, R.id.tv_shoppingca_num));
        assertEquals("合计： ¥ 725.0", text(a, R.id.to_the_order_money));

        // A full stop and restart reloads the list, which is waited for before row 0 is tapped to
        // open its details.
        c.pause().stop().restart();
        loaded(list, () -> a.goodslist, "玉颜修护面霜");
        tap(list, 0, R.id.ll_item);
        GoodsDetails d = open(GoodsDetails.class, a).get();
        RecyclerView rv = d.findViewById(R.id.GoodsDetails_RCVeiw);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(7, rv.getAdapter().getItemCount());//3 行表头 + 1 张图 + 3 项参数
        for (int i = 0; i < 3; i++) {
            // The parameter rows at positions 4 to 6 are created and bound directly through the
            // adapter instead of being read from the laid-out RecyclerView.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(4 + i));
            rv.getAdapter().bindViewHolder(h, 4 + i);
            String option = text(h.itemView, R.id.GoodsDetails_parameter_description)
                    + text(h.itemView, R.id.GoodsDetails_parameter_content);
            assertEquals(new String[]{"规格50g", "产地上海", "保质期3年"}[i], option);
        }
    }

    @Test
    public void theOnlineTabLoadsTheFirstZoneAndCategory() {
        DeliverGoodsHomeActivity a = goods("13800000022", "玉颜修护面霜").get();
        // Waiting for card_id to become «C11» shows that the tab's request has answered before the
        // title and list are checked.
        a.findViewById(R.id.tv_Online).performClick();
        waitFor(() -> "C11".equals(a.card_id));
        assertEquals("护肤专区", text(a, R.id.tv_title_choic));
        loaded(a.findViewById(R.id.recy_choic_goods_show), () -> a.goodslist, "玉颜修护面霜");
    }

    /** The gift screen («跳过» or «确认» on the goods screen), its first row and gift points (checked if given) loaded. */
    static ActivityController<DeliverGoodsHomeGiftActivity> gifts(DeliverGoodsHomeActivity a, String points) {
        a.findViewById(R.id.to_have_the_order).performClick();
        ActivityController<DeliverGoodsHomeGiftActivity> c = open(DeliverGoodsHomeGiftActivity.class, a);
        loaded(c.get().findViewById(R.id.recy_choic_goods_show), () -> c.get().goodslist, "旅行小样套装");
        // The gift points arrive apart from the list, so their text gets a wait of its own before
        // it is compared.
        waitFor(() -> !text(c.get(), R.id.tv_gift_money).isEmpty());
        if (points != null) {
            assertEquals("可用配赠积分：" + points, text(c.get(), R.id.tv_gift_money));
        }
        return c;
    }

    @Test
    public void giftItemsStayWithinStockAndTheGiftPoints() {
        ActivityController<DeliverGoodsHomeGiftActivity> c = gifts(goods("13800000022", "玉颜修护面霜").get(), "100.00");
        DeliverGoodsHomeGiftActivity g = c.get();
        ListView list = g.findViewById(R.id.recy_choic_goods_show);
        assertTrue(text(row(list, 0), R.id.tv_purchase_good_nums).matches("库存  \\d+"));//总部库存, 下单测试会减少它
        // Ordering with nothing chosen only shows a toast.
        g.findViewById(R.id.to_have_the_order).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        // Row 1 has too little stock for even one unit.
        tap(list, 1, R.id.img_add_num);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Two units of row 0 come to 120.0 points, so each costs 60.
        tap(list, 0, R.id.img_add_num);
        tap(list, 0, R.id.img_add_num);
        assertEquals("已选配赠积分：120.0", text(g, R.id.tv_gift_money_choose));
        // 120.0 is over the 100.00 available, so the order is refused and no screen starts;
        // assertNull checks this by popping the queue.
        g.findViewById(R.id.to_have_the_order).performClick();
        assertEquals("已选配赠积分不能超过可用配赠积分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());
        // Back to one unit, 60 points.
        tap(list, 0, R.id.img_jian_num);
        g.findViewById(R.id.relay_show_choicgoods).performClick();
        tap(HomeStartTest.popup().findViewById(R.id.list_goods_choics), 0, R.id.ll_item);//点行不减数量
        assertEquals("1", text(g, R.id.tv_shoppingca_num));
        // The order screen receives the chosen points as the «money» extra, with two decimal
        // places.
        g.findViewById(R.id.to_have_the_order).performClick();
        DeliverOrdersContentGiftActivity o = open(DeliverOrdersContentGiftActivity.class, g).get();
        assertEquals("60.00", o.getIntent().getStringExtra("money"));

        g.findViewById(R.id.fram_search).performClick();
        Search_Goods_Gift_HomeActivity s = open(Search_Goods_Gift_HomeActivity.class, g).get();
        ((TextView) s.findViewById(R.id.edit_search_con)).setText("化妆包");
        ListView found = s.findViewById(R.id.list_search_show);
        loaded(found, () -> s.goodslist, "定制化妆包");
        // Of three taps on the bag, the third exceeds its stock, so two are chosen. The total of
        // 300.0 minus the 60.0 already chosen gives 120.0 per bag, and the count is 1 + 2 = 3.
        for (int i = 0; i < 3; i++) {
            tap(found, 0, R.id.img_add_num);
        }
        assertEquals("所选数量不能超过库存", ShadowToast.getTextOfLatestToast());
        // Resuming the gift screen shows the cart as the search screen left it.
        c.pause().resume();
        assertEquals("已选配赠积分：300.0", text(g, R.id.tv_gift_money_choose));
        assertEquals("3", text(g, R.id.tv_shoppingca_num));
        // 300.0 exceeds 100.00 again, so ordering is refused.
        g.findViewById(R.id.to_have_the_order).performClick();
        assertEquals("已选配赠积分不能超过可用配赠积分", ShadowToast.getTextOfLatestToast());
    }
}

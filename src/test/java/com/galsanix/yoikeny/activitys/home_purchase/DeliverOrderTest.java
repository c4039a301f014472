/*
 * Robolectric tests for placing a delivery order: goods and gifts go into carts, the confirm
 * screen loads, a courier and an address are chosen on result screens, popups about freight,
 * remote addresses and item limits are answered, and the new order, stock and gift points are
 * checked afterwards. goods, gifts, tap, open, carts, loaded, text, row and started come from
 * DeliverGoodsTest's static members. popupAfter lets each step wait for the next popup, whether it
 * is the first or follows another.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliverOrderTest extends AppTest {

    /** Row i of a RecyclerView, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    public static View item(RecyclerView rv, int i) {
        // The unchecked cast lets the adapter's own ViewHolder type be passed to bind.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // Creating the holder for the row's own view type gives mixed lists, such as addresses
        // followed by a loading row, the right layout. Binding runs the adapter's listener setup.
        // The view is never attached to the RecyclerView.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The popup shown after this one; returns its content. */
    static View popupAfter(View before) {
        // With before null, any popup ends the wait. Otherwise the content must differ from the
        // earlier popup, so each call returns the next popup in a chain.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Goods and gifts (rows tapped «+») into the carts, gift points (if given) checked, the confirm screen loaded. */
    static ActivityController<DeliverOrdersContentGiftActivity> confirm(String phone, int[] goods, int[] gifts,
                                                                        String points) {
        DeliverGoodsHomeActivity a = goods(phone, "玉颜修护面霜").get();
        // Each index taps «+» on that row once, so a repeated index adds the same goods again: {1,
        // 1, 1} orders three.
        for (int i : goods) {
            tap(a.findViewById(R.id.recy_choic_goods_show), i, R.id.img_add_num);
        }
        DeliverGoodsHomeGiftActivity g = gifts(a, points).get();
        for (int i : gifts) {
            tap(g.findViewById(R.id.recy_choic_goods_show), i, R.id.img_add_num);
        }
        g.findViewById(R.id.to_have_the_order).performClick();
        ActivityController<DeliverOrdersContentGiftActivity> c = open(DeliverOrdersContentGiftActivity.class, g);
        // The confirm screen fills total, courier and default address from separate answers, so
        // all three must be non-empty before returning.
        waitFor(() -> !text(c.get(), R.id.tv_order_all_money).isEmpty()
                && !text(c.get(), R.id.tv_show_logistics).isEmpty() && !text(c.get(), R.id.tv_user_name).isEmpty());
        return c;
    }

    @Test
    public void placesTheOrderWithAPickedCourierAndAddressAndListsItToShip() {
        // One unit of goods row 0, one gift from row 0, and the gift points must read 200.00.
        ActivityController<DeliverOrdersContentGiftActivity> c = confirm("13800000020", new int[]{0}, new int[]{0},
                "200.00");
        DeliverOrdersContentGiftActivity o = c.get();
        assertEquals("¥ 298.00", text(o, R.id.tv_order_all_money));
        assertEquals("¥ 60.00", text(o, R.id.tv_order_zengping_money));
        assertEquals("陈一", text(o, R.id.tv_user_name));//默认地址
        assertEquals("中通快递", text(o, R.id.tv_show_logistics));

        o.findViewById(R.id.relay_choic_logistics).performClick();
        // Keeps the picker's request intent so its result can be handed back to o through
        // receiveResult.
        Intent ask = shadowOf(o).peekNextStartedActivity();
        ChoicLogisticsActivity l = open(ChoicLogisticsActivity.class, o).get();
        ListView couriers = l.findViewById(R.id.list_choic_logistics);
        waitFor(() -> couriers.getAdapter().getCount() == 3);
        // The click passes the row view, position 1 and id 1, picking the second of three
        // couriers.
        couriers.performItemClick(row(couriers, 1), 1, 1);
        shadowOf(o).receiveResult(ask, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        assertEquals("顺丰速运", text(o, R.id.tv_show_logistics));

        o.findViewById(R.id.re_to_address_content).performClick();
        ask = shadowOf(o).peekNextStartedActivity();
        AddressManegerActivity m = open(AddressManegerActivity.class, o).get();
        RecyclerView rv = m.findViewById(R.id.recy_add_address);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);//两个地址 + 加载行
        // Picks the second address (index 1); the loading row at index 2 is not an address.
        item(rv, 1).findViewById(R.id.re_to_address_content).performClick();
        shadowOf(o).receiveResult(ask, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("陈二", text(o, R.id.tv_user_name));

        o.findViewById(R.id.tv_sure_to_sell).performClick();
        // ¥298.00 is below 1200, so submitting first shows the freight notice.
        View freight = popupAfter(null);
        assertEquals("订单面价不满1200元,公司发货后请在待办事项-待付物流费中支付10元运费", text(freight, R.id.tv_dialog_content));
        freight.findViewById(R.id.tv_dialog_sure).performClick();
        View fee = popupAfter(freight);
        // The chosen address is remote, so an extra-fee question follows. Cancelling it stops the
        // order.
        assertEquals("该收货地址为偏远地区，发货需另付运费15元，是否继续？", text(fee, R.id.tv_dialog_content));
        fee.findViewById(R.id.tv_dialog_cancel).performClick();

        o.findViewById(R.id.re_to_address_content).performClick();
        // Sends the confirm screen into the background while the address screens run, as a real
        // switch would.
        c.pause().stop();
        m = open(AddressManegerActivity.class, o).get();
        m.findViewById(R.id.tilte_Person_Centre).performClick();
        AddressManegerSearch s = open(AddressManegerSearch.class, m).get();
        ((TextView) s.findViewById(R.id.edit_search_con)).setText("科技园");
        RecyclerView found = s.findViewById(R.id.recy_add_address);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        item(found, 0).findViewById(R.id.re_to_address_content).performClick();
        // After restart and resume the address chosen on the search page shows on o, with no
        // receiveResult call.
        c.restart().resume();
        assertEquals("陈一", text(o, R.id.tv_user_name));

        o.findViewById(R.id.tv_sure_to_sell).performClick();
        // fee was the latest popup, so the wait ends at the new freight notice.
        freight = popupAfter(fee);
        freight.findViewById(R.id.tv_dialog_sure).performClick();
        // With the default address there is no remote-fee question, so the submit question comes
        // next.
        View sure = popupAfter(freight);
        assertEquals("确定提交订单？", text(sure, R.id.tv_dialog_content));
        sure.findViewById(R.id.tv_dialog_sure).performClick();
        waitForToast("下单成功");
        // Placing the order empties the carts.
        assertEquals(0, carts());
        Intent next = started(o);
        // The order list opens on state "2".
        assertEquals("2", next.getStringExtra("orderState"));
        SalesOrdersActivity list = Robolectric.buildActivity(SalesOrdersActivity.class, next).setup().get();
        ListView orders = list.findViewById(R.id.recy_sellorders);
        waitFor(() -> orders.getAdapter().getCount() > 1
                && text(row(orders, 0), R.id.tv_order_person).equals("收货人 ： 陈一"));
        assertEquals("共 2  件商品", text(row(orders, 0), R.id.tv_sells_goods_num));
        // 358.00 is the confirm screen's ¥298.00 plus its ¥60.00 gift amount.
        assertEquals("订单金额 ¥： 358.00", text(row(orders, 0), R.id.tv_order_money));

        DeliverGoodsHomeActivity again = Robolectric.buildActivity(DeliverGoodsHomeActivity.class).setup().get();
        loaded(again.findViewById(R.id.recy_choic_goods_show), () -> again.goodslist, "玉颜修护面霜");
        // Reopening goods selection shows the remaining stock of the first product.
        assertEquals("可用  4", text(row(again.findViewById(R.id.recy_choic_goods_show), 0), R.id.tv_purchase_good_nums));
        DeliverGoodsHomeGiftActivity points = Robolectric.buildActivity(DeliverGoodsHomeGiftActivity.class)
                .setup().get();
        // 140.00 is the 200.00 gift points less the 60.00 in gifts just ordered.
        waitFor(() -> "可用配赠积分：140.00".equals(text(points, R.id.tv_gift_money)));
    }

    @Test
    public void fromTwelveHundredThereIsNoFreightNoticeAndTheExchangeLimitOffersThePurchasePage() {
        DeliverOrdersContentGiftActivity o = confirm("13800000020", new int[]{1, 1, 1}, new int[0], null).get();
        // Three units give ¥1374.00, that is 458.00 each. This is at least 1200, so no freight
        // notice appears and the submit question is the first popup.
        assertEquals("¥ 1374.00", text(o, R.id.tv_order_all_money));
        o.findViewById(R.id.tv_sure_to_sell).performClick();
        View sure = popupAfter(null);
        assertEquals("确定提交订单？", text(sure, R.id.tv_dialog_content));
        sure.findViewById(R.id.tv_dialog_sure).performClick();
        View limit = popupAfter(sure);
        // The exchange allows two units per order, so the third triggers an offer to buy the
        // excess online.
        assertEquals("玉颜焕颜精华每单限2件，超出部分可在线采购，是否前往？", text(limit, R.id.tv_dialog_content));
        limit.findViewById(R.id.tv_dialog_sure).performClick();
        Intent web = started(o);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The purchase page URL carries a cacheId starting with CO. The URL itself is the
        // assertion message.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("cacheId=CO"));

        o.findViewById(R.id.tv_sure_to_sell).performClick();//从采购页回来, 不去采购而照原样下单
        sure = popupAfter(limit);
        sure.findViewById(R.id.tv_dialog_sure).performClick();
        limit = popupAfter(sure);
        limit.findViewById(R.id.tv_dialog_cancel).performClick();
        // Declining the purchase page leads to one more popup, and confirming it places the order.
        popupAfter(limit).findViewById(R.id.tv_dialog_sure).performClick();
        waitForToast("下单成功");
        assertEquals(SalesOrdersActivity.class.getName(), started(o).getComponent().getClassName());
    }
}

/*
 * Robolectric tests for the sales-order screens: the list reached from the home tile with its
 * state tabs and paging, the search screen, the detail screen and its logistics web page, cancel,
 * refund and delete, and the one-time entry of a logistics number. Rows and popups are driven
 * through the helpers imported from PurchaseOrdersTest. The detail helper waits for ConBean, and
 * the text checks after it still wait for their own fields to fill.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.person_info.BaseWebView;
import com.galsanix.yoikeny.response.bean.ResponseSellOrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.galsanix.yoikeny.activitys.home_h_five.PurchaseOrdersTest.confirm;
import static com.galsanix.yoikeny.activitys.home_h_five.PurchaseOrdersTest.row;
import static com.galsanix.yoikeny.activitys.home_h_five.PurchaseOrdersTest.started;
import static com.galsanix.yoikeny.activitys.home_h_five.PurchaseOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalesOrdersTest extends AppTest {

    static List<String> states(List<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata> rows) {
        List<String> s = new ArrayList<>();
        // Collects each row's state in order, so toString gives a form like "[7, 7, 7]" to compare
        // with the expected strings.
        for (ResponseSellOrderBean.SellOrderBean.SellOrderBeandata r : rows) s.add(r.state);
        return s;
    }

    static SellOrderContentActivity detail(String orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SellOrderContentActivity.class).putExtra("orderId", orderId);
        SellOrderContentActivity d = Robolectric.buildActivity(SellOrderContentActivity.class, i).setup().get();
        // ConBean is set when the detail answer arrives, and the tests read fields only after
        // that.
        waitFor(() -> d.ConBean != null);
        return d;
    }

    @Test
    public void theHomeTileFiltersSearchesAndOpensDetailAndLogistics() {
        MainFragmentActivity hub = hub("13800000033");
        hub.findViewById(R.id.tv_home_to_sellorders).performClick();
        Intent orders = started(hub);
        SalesOrdersActivity a = answered(() -> Robolectric.buildActivity(SalesOrdersActivity.class, orders).setup().get(),
                x -> x.orderlist.size() == 10);//全部, 新的在前
        // Newest first, so XS330011 heads the first page of 10.
        assertEquals("XS330011", a.orderlist.get(0).marketNum);
        a.onLoadMore();
        // The second page adds the one remaining order, making 11.
        waitFor(() -> a.orderlist.size() == 11);

        int[] tabs = {R.id.tv_sellwait_ay_orders, R.id.tv_sellwait_fa_orders, R.id.tv_sellfinish_orders, R.id.tv_sellno_use_order};
        // Parallel to tabs: entry i is the list of row states expected after tapping tab i. The
        // cancelled tab holds only two orders.
        String[] want = {"[7, 7, 7]", "[2, 2, 2]", "[3, 3, 3]", "[4, 4]"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = a.findViewById(tabs[i]);
            answered(tab::performClick, c -> a.recy_sellorders.getVisibility() == View.VISIBLE);//列表先藏起, 回答再亮出
            assertEquals(want[i], states(a.orderlist).toString());
        }

        a.findViewById(R.id.fram_search).performClick();
        Search_SaleOrderActivity s = Robolectric.buildActivity(Search_SaleOrderActivity.class, started(a)).setup().get();
        EditText box = s.findViewById(R.id.edit_search_con);
        // Each pair is a search term (a name, a phone or an order number) and the one order number
        // it must find.
        String[][] finds = {{"林小满", "XS330001"}, {"13911110005", "XS330005"}, {"XS330009", "XS330009"}};
        for (String[] f : finds) {
            box.setText(f[0]);
            // The lambda can read f because the loop variable is effectively final.
            waitFor(() -> s.orderlist.size() == 1 && f[1].equals(s.orderlist.get(0).marketNum));
        }
        box.setText("无此人");
        // A term that matches nothing empties the list and shows the empty image.
        waitFor(() -> s.orderlist.isEmpty());
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_no_orders).getVisibility());

        // Searches again so there is one row to open.
        box.setText("XS330009");
        waitFor(() -> s.orderlist.size() == 1);
        row(s.recy_sellorders, 0).findViewById(R.id.lin_to_order_contents).performClick();
        SellOrderContentActivity d = Robolectric.buildActivity(SellOrderContentActivity.class, started(s)).setup().get();
        waitFor(() -> text(d, R.id.tv_order_num).equals("XS330009"));
        assertEquals("已发货", text(d, R.id.tv_order_type));
        assertEquals("王思远", text(d, R.id.tv_order_person));
        assertEquals("13911110009", text(d, R.id.tv_order_phone));
        // The address shown is built from province, city, district and detail.
        assertEquals("浙江省绍兴市越城区9号", text(d, R.id.tv_order_addresscon));
        assertEquals("¥ 250.00", text(d, R.id.tv_all_goods_money));
        // The logistics button opens BaseWebView. The loaded URL must end with the tracking number
        // and the courier name as query parameters.
        d.findViewById(R.id.tv_look_wuliu_content).performClick();
        BaseWebView web = Robolectric.buildActivity(BaseWebView.class, started(d)).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_outshop)).getLastLoadedUrl()
                .endsWith("logistics?logisticsNum=SF1000000009&logisticalCompanyName=顺丰速运"));

        SellOrderContentActivity mall = detail("SO330005");//商城订单: 商品金额 = 实付 - 运费
        // With ¥8.00 freight, ¥92.00 means the amount actually paid was ¥100.00.
        waitFor(() -> text(mall, R.id.tv_mall_money_num).equals("¥92.00"));
        assertEquals("¥8.00", text(mall, R.id.tv_mall_logi_num));
    }

    @Test
    public void cancelRefundAndDeleteChangeTheStandIn() {
        hub("13800000034");
        SellOrderContentActivity d = detail("SO340001");
        assertEquals("待审核", text(d, R.id.tv_order_type));
        // The buttons sit on the detail screen itself, so its content root is passed where confirm
        // expects a row.
        confirm(d.findViewById(android.R.id.content), R.id.tv_cancal_order_content, "确定要取消订单么？", true);
        waitForToast("取消成功");
        waitFor(() -> text(d, R.id.tv_order_type).equals("已取消"));
        confirm(d.findViewById(android.R.id.content), R.id.tv_delate_orders_content, "确定要删除订单么？", true);
        waitForToast("删除成功");
        // Deleting from the detail screen closes it.
        assertTrue(d.isFinishing());

        SellOrderContentActivity r = detail("SO340002");
        // The refund button asks the same question as cancel, and afterwards the order shows as
        // cancelled.
        confirm(r.findViewById(android.R.id.content), R.id.tv_to_tui_money_content, "确定要取消订单么？", true);
        waitForToast("退款成功");
        waitFor(() -> text(r, R.id.tv_order_type).equals("已取消"));

        // Opens the list on state "4", the cancelled tab.
        Intent cancelled = new Intent(r, SalesOrdersActivity.class).putExtra("orderState", "4");
        SalesOrdersActivity a = answered(() -> Robolectric.buildActivity(SalesOrdersActivity.class, cancelled).setup().get(),
                x -> !x.orderlist.isEmpty());
        // Newest first: XS340003, then XS340002, which the refund above just cancelled.
        assertEquals("[XS340003, XS340002]", "[" + a.orderlist.get(0).marketNum + ", " + a.orderlist.get(1).marketNum + "]");
        confirm(row(a.recy_sellorders, 0), R.id.tv_delate_orders, "确定要删除订单么？", true);
        waitForToast("删除成功");
        answered(() -> {
            // Reloads from the server, and one cancelled order should remain after the delete.
            a.onRefresh();
            return a;
        }, x -> x.orderlist.size() == 1);
    }

    @Test
    public void theLogisticsNumberIsSavedOnce() {
        hub("13800000034");
        SellOrderContentActivity d = detail("SO340004");
        // The edit button shows only while no logistics number has been saved.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_edit_btn).getVisibility());
        d.findViewById(R.id.tv_edit_btn).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText("顺丰,SF2000000004");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();//按钮经 Handler 回调
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second dialog warns that the number cannot be changed after saving.
        assertEquals("保存后不能再次修改，请确认填写无误", shadowOf(sure).getMessage().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        // Saving closes the detail screen.
        assertTrue(d.isFinishing());

        SellOrderContentActivity again = detail("SO340004");
        // On reopening, the edit button is gone, the saved text is shown and the logistics link
        // appears.
        assertEquals(View.GONE, again.findViewById(R.id.tv_edit_btn).getVisibility());
        assertEquals("顺丰,SF2000000004", ((TextView) again.findViewById(R.id.tv_order_logic_show)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_look_wuliu_content).getVisibility());
    }
}

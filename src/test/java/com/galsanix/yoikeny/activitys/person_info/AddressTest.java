/*
 * Checks address management under Robolectric against the backend its requests reach. It covers
 * the list's paging and default-address button, the editor, the add screen's local checks, region
 * picker and smart parse, and deletion from both the list and the editor. Screens are reached from
 * a logged-in hub through open. Results are read from toasts, from list rows and, through stored,
 * from the backend's own record of an address. The list keeps a loading row after the addresses,
 * so its item counts are one more than the number of addresses.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsTest.open;
import static com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsTest.text;
import static com.galsanix.yoikeny.activitys.home_purchase.DeliverOrderTest.item;
import static org.junit.Assert.assertEquals;

public class AddressTest extends AppTest {

    /** Log-in, the me tab's «地址管理», and the first page of addresses (if any) loaded. */
    static ActivityController<AddressManegerActivity> addresses(String phone, int rows) {
        MainFragmentActivity hub = hub(phone);
        hub.findViewById(R.id.tv_tab_my).performClick();
        hub.findViewById(R.id.tv_address_manager).performClick();
        ActivityController<AddressManegerActivity> c = open(AddressManegerActivity.class, hub);
        // A rows value of 0 skips the wait and leaves the caller to check the empty list itself.
        if (rows > 0) {
            shown(c.get(), rows);
        }
        return c;
    }

    /** Waits until the list holds this many addresses (plus its loading row). */
    static void shown(AddressManegerActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recy_add_address);
        // rows + 1 counts the loading row: for 10 addresses the adapter reports 11.
        waitFor(() -> rv.getAdapter().getItemCount() == rows + 1);
    }

    /** A text on an address row ("" while the list holds no such row). */
    static String line(AddressManegerActivity a, int row, int id) {
        RecyclerView rv = a.findViewById(R.id.recy_add_address);
        // The guard keeps out the last index, which is the loading row, and anything beyond it, so
        // a waitFor condition can call this while the list is empty or reloading.
        return row + 1 < rv.getAdapter().getItemCount() ? text(item(rv, row), id) : "";
    }

    static String name(AddressManegerActivity a, int row) {
        return line(a, row, R.id.tv_user_name);
    }

    /** Taps the view showing this text inside a dialog's views. */
    static boolean tap(View v, String label) {
        // The search is depth-first, and the first TextView with exactly this text is clicked.
        // performClick returns true only when a click listener ran, so a matching label with no
        // listener does not end the search and later views are still tried.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    /** A field of the address as the backend keeps it, read with the editor's own request. */
    static String stored(String deliveryId, String key) {
        String[] got = new String[1];
        // Sends the editor's address request for this id. A failure leaves got[0] null, so the
        // condition of the wait below never holds.
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESS, NetWorkUtils.getAddress(null, deliveryId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        got[0] = response;
                    }

                    @Override
                    public void requestFailed() {
                    }
                });
        waitFor(() -> got[0] != null);
        // The response is a JSON object whose «data» object holds the address fields; key picks
        // one of them, read as a string.
        return JsonParser.parseString(got[0]).getAsJsonObject().getAsJsonObject("data").get(key).getAsString();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void listsPageByPageSetsTheDefaultFromTheListAndTheEditorAndDeletes() {
        // The first page shows 10 addresses; scrolling to the end loads a second page, bringing
        // the list to 12.
        ActivityController<AddressManegerActivity> c = addresses("13800000021", 10);
        AddressManegerActivity a = c.get();
        assertEquals("赵收", name(a, 0));
        RecyclerView rv = a.findViewById(R.id.recy_add_address);
        rv.scrollBy(0, 10000);
        shown(a, 12);
        assertEquals("卫收", name(a, 11));

        // Making row 1 the default moves it to the top, so «钱收» becomes row 0 and the former
        // default, «赵收», is now row 1.
        item(rv, 1).findViewById(R.id.tv_to_set_default_address).performClick();
        waitForToast("设置成功");
        waitFor(() -> "钱收".equals(name(a, 0)));
        // Row 0 already is the default, so the button only shows a toast.
        item(rv, 0).findViewById(R.id.tv_to_set_default_address).performClick();
        assertEquals("已经是默认地址了", ShadowToast.getTextOfLatestToast());
        item(rv, 1).findViewById(R.id.re_to_address_content).performClick();
        Edit_AddressContentActivity e = open(Edit_AddressContentActivity.class, c.get()).get();
        waitFor(() -> "赵收".equals(text(e, R.id.edit_edit_person_name)));
        // The editor's default switch saves at once, with its own toast, before the save button is
        // pressed.
        e.findViewById(R.id.img_default).performClick();
        waitForToast("设置成功");
        e.findViewById(R.id.tv_edit_save_address).performClick();
        waitForToast("修改成功");
        assertEquals("玄武区", stored("D2101", "area"));//未选地区: 存着的省市区照旧
        // Resuming reloads the list, in which «赵收» is the default again and back at the top.
        c.pause().resume();
        waitFor(() -> "赵收".equals(name(a, 0)));

        // Deleting takes the confirmation dialog's button; the list then reloads with «李收» at row
        // 2.
        item(rv, 2).findViewById(R.id.tv_delate_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_delate).performClick();
        waitForToast("删除成功");
        waitFor(() -> "李收".equals(name(a, 2)));
    }

    @Test
    public void addsWithTheChecksThePickerAndTheSmartParseThenEditsAndDeletes() {
        // This account has no addresses yet, so nothing is waited for.
        ActivityController<AddressManegerActivity> c = addresses("13800000023", 0);
        AddressManegerActivity a = c.get();
        a.findViewById(R.id.tv_to_add_new_address).performClick();
        AddNewManagerActivity add = open(AddNewManagerActivity.class, a).get();
        add.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_person_name, "何四");
        type(add, R.id.edit_person_phone, "1390000-123");
        type(add, R.id.edit_address_content, "科技园2号");
        add.findViewById(R.id.tv_choicaddress).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without choosing anything keeps its initial region.
        tap(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_choicaddress));
        // Name, street and region are filled, so only the phone «1390000-123» fails; the check is
        // local, so the toast can be asserted straight away.
        add.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_person_phone, "139000");
        // Resetting the toasts keeps the earlier, identical toast from satisfying the wait for the
        // backend's answer.
        ShadowToast.reset();
        add.findViewById(R.id.tv_save_address).performClick();
        waitForToast("请输入正确的手机号码");//位数由后台检查

        type(add, R.id.edit_auto_input, "王五，13912345678，浙江省杭州市西湖区文三路99号");
        // The fields are filled once the parse answers, so the name is waited for before the rest
        // are read.
        add.findViewById(R.id.tv_auto_btn).performClick();
        waitFor(() -> "王五".equals(text(add, R.id.edit_person_name)));
        assertEquals("13912345678", text(add, R.id.edit_person_phone));
        assertEquals("浙江省杭州市西湖区", text(add, R.id.tv_choicaddress));
        assertEquals("文三路99号", text(add, R.id.edit_address_content));
        add.findViewById(R.id.tv_save_address).performClick();
        waitForToast("保存成功");
        // Resuming reloads the list with the one new address.
        c.pause().resume();
        shown(a, 1);
        assertEquals("王五", name(a, 0));

        item(a.findViewById(R.id.recy_add_address), 0).findViewById(R.id.re_to_address_content).performClick();
        Edit_AddressContentActivity e = open(Edit_AddressContentActivity.class, a).get();
        waitFor(() -> "文三路99号".equals(text(e, R.id.edit_edit_address_content)));
        assertEquals("浙江省杭州市西湖区", text(e, R.id.tv_edit_choicaddress));
        type(e, R.id.edit_auto_input, "王五，13912345678，江苏省南京市玄武区中山路1号");
        e.findViewById(R.id.tv_auto_btn).performClick();
        // After a parse the editor shows the region with spaces between its parts, unlike the
        // region first loaded into it.
        waitFor(() -> "江苏省 南京市 玄武区".equals(text(e, R.id.tv_edit_choicaddress)));
        // An empty street line makes the save fail locally before any request is sent.
        type(e, R.id.edit_edit_address_content, "");
        e.findViewById(R.id.tv_edit_save_address).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        type(e, R.id.edit_edit_address_content, "文三路100号");
        e.findViewById(R.id.tv_edit_save_address).performClick();
        waitForToast("修改成功");
        assertEquals("江苏省", stored(e.intyentdeliveryId, "province"));//智能识别的省市区随之保存
        c.pause().resume();
        waitFor(() -> "文三路100号".equals(line(a, 0, R.id.tv_address_content)));

        item(a.findViewById(R.id.recy_add_address), 0).findViewById(R.id.re_to_address_content).performClick();
        Edit_AddressContentActivity again = open(Edit_AddressContentActivity.class, a).get();
        waitFor(() -> "王五".equals(text(again, R.id.edit_edit_person_name)));
        // Tapping the title asks for confirmation in an AlertDialog; its positive button deletes.
        again.findViewById(R.id.tilte_Person_Centre).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        RecyclerView rv = a.findViewById(R.id.recy_add_address);
        AtomicBoolean told = new AtomicBoolean();
        // Registered before the reload, so the change sent for the empty page is caught; waiting
        // for onChanged shows that the adapter was told of that page.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        c.pause().resume();//删了唯一的地址: 空的第一页也交给列表
        waitFor(told::get);
        assertEquals(1, rv.getAdapter().getItemCount());//只剩加载行
    }
}

/*
 * Opens record screens from the me tab and checks what they show: the operation-record list under
 * each popup filter, and the certificate page with its save button. entry turns a tap into the
 * activity that tap started. filter waits until a fresh getOperationRecord request was made and
 * until the list, the adapter and the empty-state view all agree on the row count.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.MainMyFragmentTest;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends AppTest {

    /** Taps a me-tab entry and builds the screen it starts. */
    static <T extends Activity> T entry(MainFragmentActivity hub, int id, Class<T> screen) {
        hub.findViewById(id).performClick();
        return Robolectric.buildActivity(screen, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the URL the WebView last loaded, as recorded by Robolectric's shadow.
     */
    static String page(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** Picks a filter in the popup and waits for the list it asks for. */
    static void filter(Operation_recorActivity a, int item, int rows) {
        // HITS size before the click, so the wait below only sees requests made after this filter
        // was picked and not the first load.
        int asked = BackendStub.HITS.size();
        a.findViewById(R.id.fram_choic).performClick();
        // The popup is found as the application's latest popup window, and the item is clicked
        // inside its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // With rows 0 the no-data frame must be visible, not GONE; with any rows it must be GONE.
        waitFor(() -> BackendStub.HITS.subList(asked, BackendStub.HITS.size()).contains("mrecord/getOperationRecord.do")
                && a.list.size() == rows && a.adapter.getCount() == rows && (rows > 0) == (a.findViewById(R.id.fram_no_data).getVisibility() == View.GONE));
    }

    @Test
    public void operationRecordsAreListedByTheirFilter() {
        Operation_recorActivity a = entry(MainMyFragmentTest.meTab("13800000001"), R.id.tv_Operation_record, Operation_recorActivity.class);
        // The unfiltered list shows five rows at first; the filters then narrow it to 2, 1 and 0.
        waitFor(() -> a.adapter.getCount() == 5);//全部
        filter(a, R.id.tv_deliver_goods, 2);//发货 "4"
        filter(a, R.id.tv_deliver_open, 1);//开通 "6"
        assertEquals("开通", a.list.get(0).title);
        filter(a, R.id.tv_deliver_goods_cun, 0);//库存发货 "5": 无记录
    }

    @Test
    public void theCertificateIsShownAndSaved() {
        MainFragmentActivity hub = MainMyFragmentTest.meTab("13800000001");
        Mine_certificateActivity a = entry(hub, R.id.tv_mine_certificate, Mine_certificateActivity.class);
        // The certificate is shown by loading the server's certificate URL, with the user's unique
        // id, into a WebView.
        assertEquals(NetWorkUtils.ServerAdd + "/euser/getUserCertificate.do?userUniqueId=U10001", page(a, R.id.img_mine_zhengshu));
        a.findViewById(R.id.load_zhengshu).performClick();
        waitForToast("保存成功");

        Mine_certificateActivity none = entry(MainMyFragmentTest.meTab("13800000002"), R.id.tv_mine_certificate, Mine_certificateActivity.class);
        none.findViewById(R.id.load_zhengshu).performClick();//未审核: 没有证书
        waitForToast("保存失败");
    }
}

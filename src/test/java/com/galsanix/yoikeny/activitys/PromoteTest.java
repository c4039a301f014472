/*
 * Robolectric tests of the promotion tab. promote opens it for a phone number and returns its
 * fragment, found under the tag tab1, and share clicks one share entry and waits for a new toast.
 * The first test checks the invite QR image and the mall code URL the fragment keeps in its
 * private mpCodeUrl field, read by reflection, then tries each share entry; the second covers a
 * user without a mall code, whose mall entry opens a popup leading to the mall web page.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromoteTest extends AppTest {

    static MainExtensionFragment promote(String phone) {
        MainFragmentActivity hub = hub(phone);
        hub.findViewById(R.id.tv_tab_extension).performClick();
        // The fragment is looked up after the click; findFragmentByTag returns null if no fragment
        // has the tag tab1 yet.
        return (MainExtensionFragment) hub.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /** Taps a share entry and waits for the share stand-in's answer. */
    static void share(View tab, int id) {
        // The toast count is taken before the click so the wait only passes on a toast raised by
        // this click, not one left from an earlier share.
        int shown = ShadowToast.shownToastCount();
        tab.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // Every share entry is expected to end in the share-failed toast here.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheInviteCodeAndSharesItTheLinkAndTheMallCode() {
        MainExtensionFragment f = promote("13800000001");
        View tab = f.getView();
        ImageView code = tab.findViewById(R.id.img_share_cdoee);
        waitFor(() -> code.getDrawable() != null);
        // BackendStub.HITS records request paths, so this shows the QR image came after a
        // getShareQrCode request.
        assertTrue(BackendStub.HITS.contains("euser/getShareQrCode.do"));
        // mpCodeUrl is filled by a separate mall-code reply, so it is awaited on its own after the
        // QR image.
        waitFor(() -> ReflectionHelpers.getField(f, "mpCodeUrl") != null);
        assertEquals(NetWorkUtils.ServerAdd + "muser/getMallCode.do?userUniqueId=U10001", ReflectionHelpers.getField(f, "mpCodeUrl"));
        share(tab, R.id.tv_share_code_er);
        share(tab, R.id.tv_share_url);
        share(tab, R.id.tv_share_mall);
    }

    @Test
    public void withoutAMallCodeTheMallEntryOffersTheMallPage() {
        MainExtensionFragment f = answered(() -> promote("13800000050"), x -> true);//商城数据的回答已交给界面
        assertEquals(null, ReflectionHelpers.getField(f, "mpCodeUrl"));
        f.getView().findViewById(R.id.tv_share_mall).performClick();
        // For this user the mall entry shows a popup instead of sharing; the application's latest
        // popup window is taken and its confirm view clicked.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_pop_surefinish).performClick();
        Intent mall = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), mall.getComponent().getClassName());
        // The mall page URL is built on NetWorkUtils.Course, not ServerAdd_IP, with U10050 as this
        // user's id.
        assertEquals(NetWorkUtils.Course + "mall/home?id=U10050", mall.getStringExtra("url"));
    }
}

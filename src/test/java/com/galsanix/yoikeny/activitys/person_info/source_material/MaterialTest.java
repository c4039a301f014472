/*
 * Tests the material center: its list, opening one material, sharing it, and the forwarded count
 * that rises with each share. open waits for the adapter to hold the expected rows, then measures
 * and lays out the RecyclerView by hand in a 1080x10000 frame. The RecyclerView creates child
 * views only on layout, and the tall frame lets every row be a child at once. shares counts
 * basicMaterial/share.do requests in BackendStub.HITS.
 */
package com.galsanix.yoikeny.activitys.person_info.source_material;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.MainMyFragmentTest;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MaterialTest extends AppTest {

    /** Me tab → 素材中心; waits for the rows and lays them all out. */
    static RecyclerView open(MainFragmentActivity hub, int rows) {
        hub.findViewById(R.id.tv_sucai).performClick();
        Source_materialActivity a = Robolectric.buildActivity(Source_materialActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_sucai);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        // Every row must be a child, so getChildAt(0) and getChildAt(2) below are the first and
        // third materials.
        assertEquals(rows, list.getChildCount());
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shares() {
        return Collections.frequency(new ArrayList<>(BackendStub.HITS), "basicMaterial/share.do");
    }

    @Test
    public void listsOpensSharesAndCountsAMaterial() {
        MainFragmentActivity hub = MainMyFragmentTest.meTab("13800000001");
        RecyclerView list = open(hub, 3);
        View row = list.getChildAt(0);
        assertEquals("春季新品海报", text(row, R.id.tv_su_title));
        // Read from the list, so the last check holds for whatever count the list starts with.
        int forwarded = Integer.parseInt(text(row, R.id.relay_fire_number));
        assertEquals("代理招募说明", text(list.getChildAt(2), R.id.tv_su_title));

        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("M1", open.getStringExtra("id"));
        assertEquals(NetWorkUtils.ServerAdd + "ossApi/image/m1a.png", open.getStringExtra("pic"));
        // The detail page loads a shop/material URL on ServerAdd_IP, carrying the material id and
        // the user id.
        MaterialContentActivity m = Robolectric.buildActivity(MaterialContentActivity.class, open).setup().get();
        assertEquals(NetWorkUtils.ServerAdd_IP + "shop/material?id=M1&userid=U10001",
                shadowOf((WebView) m.findViewById(R.id.web_materail_con)).getLastLoadedUrl());

        int shared = shares();
        // Each pass opens the share popup and picks one target, QQ first and then WeChat friends.
        for (int target : new int[]{R.id.tv_share_QQ, R.id.tv_share_weixin}) {
            m.findViewById(R.id.img_share_material).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        }
        waitForToast("分享失败");//QQ: 分享桩没有可分享的应用
        waitFor(() -> m.mBitmap != null);//微信好友: 素材图取到后做缩略图交给微信
        // Both shares reach the backend, even the QQ one that failed, so the count rises by two.
        waitFor(() -> shares() == shared + 2);
        // Opening the list again from the hub fetches fresh counts; the first row's forwarded
        // number must have risen by two.
        assertEquals(String.valueOf(forwarded + 2), text(open(hub, 3).getChildAt(0), R.id.relay_fire_number));
    }
}

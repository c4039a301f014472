package com.galsanix.yoikeny.activitys;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.CourseTest;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class QRScanTest extends AppTest {

    @Test
    public void anH5PagesQRScanOpensTheScanner() throws Exception {
        MainFragmentActivity hub = hub("13800000001");
        hub.findViewById(R.id.tv_tab_team).performClick();
        hub.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.tv_all_data).performClick();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        CourseTest.js(page, R.id.web_mystocks, "QRScan", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(200, scan.requestCode);
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scan.intent).setup().get();
        assertNotNull(scanner.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));

        String code = "https://shop.example/p/9";
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_mystocks));
        String shown = web.getLastLoadedUrl();
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);//取消: 什么都不传
        assertEquals(shown, web.getLastLoadedUrl());
        Intent result = CaptureManager.resultIntent(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:QRScanCallback(\"" + code + "\")", web.getLastLoadedUrl());
        result = CaptureManager.resultIntent(new BarcodeResult(new Result("Tom's shop", null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:QRScanCallback(\"Tom\\u0027s shop\")", web.getLastLoadedUrl());//引号不断开 js
    }
}

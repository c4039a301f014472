/*
 * Robolectric tests of the two web pages that ask the app for a voucher photo through their
 * NativeIntercrossInteface bridge. priceCharge calls PriceCharge and lets UpPersonInfoTest.pick
 * choose a photo, returning its bytes; the app answers the page by loading a
 * javascript:ToSendPhotoToHFive URL, which page reads back. The balance page gets the URL of an
 * uploaded copy, while the recharge page gets the image inline as a base64 data URL with no
 * further upload, checked by counting uploads in BackendStub.HITS.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.MainMyFragmentTest;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoTest;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineJinFenTest extends AppTest {

    @Before
    public void storage() {
        // Runs before each test: grants external-storage writing and reports storage as mounted
        // for the photo flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The page asks for a voucher photo through its bridge; the user picks one. */
    static byte[] priceCharge(Activity a) throws Exception {
        // Same reflection as CourseTest.js, fixed to the web_jifen view and the PriceCharge method
        // with an empty argument.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.web_jifen)).getJavascriptInterface("NativeIntercrossInteface");
        Method m = bridge.getClass().getMethod("PriceCharge", String.class);
        m.setAccessible(true);
        m.invoke(bridge, "");
        // pick returns the bytes of the chosen photo, which the tests compare with what the page
        // receives.
        return UpPersonInfoTest.pick(a);
    }

    static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_jifen)).getLastLoadedUrl();
    }

    static int uploads() {
        // Counts image-upload requests over a copy of HITS; comparing counts before and after a
        // step shows whether it uploaded.
        return Collections.frequency(new ArrayList<>(BackendStub.HITS), "ossApi/image/upload");
    }

    @Test
    public void balancePageGetsTheUploadedVoucher() throws Exception {
        MainFragmentActivity hub = MainMyFragmentTest.meTab("13800000001");
        // The balance entry of the me tab starts MineJinFenActivity, whose page URL carries the
        // user id.
        hub.findViewById(R.id.tv_yue).performClick();
        MineJinFenActivity a = Robolectric.buildActivity(MineJinFenActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(NetWorkUtils.ServerAdd_IP + "my/property?id=U10001", page(a));

        byte[] photo = priceCharge(a);
        // The photo reaches the page later, so the wait is for the callback URL to replace the
        // page URL.
        waitFor(() -> page(a).startsWith("javascript:ToSendPhotoToHFive("));
        // The callback argument has characters written as backslash-u escapes with four lowercase
        // hex digits; each is turned back into its char before the URL is cut out.
        Matcher url = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(page(a));
        StringBuffer sent = new StringBuffer();
        while (url.find()) url.appendReplacement(sent, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(url.group(1), 16))));
        url.appendTail(sent);
        // Drops the prefix up to the opening quote and the last two chars, the closing quote and
        // parenthesis, leaving the stored photo's URL.
        String stored = sent.substring("javascript:ToSendPhotoToHFive('".length(), sent.length() - 2);
        // Reading every byte behind that URL shows the stored copy equals the picked photo.
        try (InputStream in = new URL(stored).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void rechargePageGetsTheVoucherEncoded() throws Exception {
        MainMyFragmentTest.meTab("13800000001");
        // Rescharge_type_Activity is built with no intent extras after meTab has logged the user
        // in, yet its page URL carries U10001 and type=1.
        Rescharge_type_Activity a = Robolectric.buildActivity(Rescharge_type_Activity.class).setup().get();
        assertEquals(NetWorkUtils.ServerAdd_IP + "price/commit?id=U10001&type=1", page(a));
        // The upload count is noted first; the final check shows this page gets the photo without
        // an image upload.
        int sent = uploads();
        priceCharge(a);
        String prefix = "javascript:ToSendPhotoToHFive('data:image/png;base64,";
        waitFor(() -> page(a).startsWith(prefix));
        // The base64 text sits between the data-URL prefix and the trailing quote and parenthesis,
        // and Base64.DEFAULT decodes it.
        byte[] jpeg = Base64.decode(page(a).substring(prefix.length(), page(a).length() - 2), Base64.DEFAULT);
        assertTrue(jpeg.length > 0);
        assertEquals(sent, uploads());
    }
}

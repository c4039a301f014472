/*
 * Tests the personal-info screen: loading the profile, replacing the avatar and the ID photo
 * through the system picker, saving name and sex, and the rule that blocks ID-photo changes for
 * some users. pick answers the picker request the screen just made with a generated 40x30 PNG
 * behind a content Uri, and returns its bytes so the stored upload can be compared. Saving returns
 * to the hub on the me tab and writes the new profile to shared preferences under login_bean.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.MainMyFragmentTest;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpPersonInfoTest extends AppTest {

    /**
     * Static counter, so each picked image gets its own content Uri within a test run.
     */
    private static int picked;

    /** The system picker that the screen started answers with a small PNG at a content Uri. */
    public static byte[] pick(Activity a) throws IOException {
        // Takes the request the screen started for a result; it must be ACTION_PICK.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/" + (++picked));
        // Registers the PNG on the content resolver, so opening this Uri gives a new stream of the
        // same bytes each time.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the Uri as data, as a gallery would, which makes the screen
        // upload the picked image.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return png.toByteArray();
    }

    /** Me tab → personal info; the hub finishes; the form fills from the stand-in. */
    static UpPersonInfoActivity open(String phone) {
        MainFragmentActivity hub = MainMyFragmentTest.meTab(phone);
        hub.findViewById(R.id.re_person_info).performClick();
        // Opening the info screen also finishes the hub.
        assertTrue(hub.isFinishing());
        UpPersonInfoActivity a = Robolectric.buildActivity(UpPersonInfoActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // The nickname stays empty until the profile request returns, so a non-empty field means
        // the form is filled.
        waitFor(() -> ((TextView) a.findViewById(R.id.edit_nickname)).length() > 0);
        return a;
    }

    @Test
    public void editsTheProfileWithAvatarAndIdPhoto() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpPersonInfoActivity a = open("13800000041");
        assertEquals("吴九", ((TextView) a.findViewById(R.id.edit_nickname)).getText().toString());
        assertEquals("wujiu41", ((TextView) a.findViewById(R.id.edit_weicharnum)).getText().toString());
        assertEquals("未上传", ((TextView) a.findViewById(R.id.tv_photo_type_show)).getText().toString());

        a.findViewById(R.id.tv_tochange_head_image).performClick();
        byte[] head = pick(a);
        waitForToast("上传成功");
        // Cleared so the second 上传成功 must come from the ID-photo upload and not from the avatar's.
        ShadowToast.reset();
        a.findViewById(R.id.img_sfz).performClick();
        pick(a);
        waitForToast("上传成功");

        ((TextView) a.findViewById(R.id.edit_nickname)).setText("吴小九");
        a.findViewById(R.id.tv_choic_sex_men).performClick();
        a.findViewById(R.id.tv_to_save_info).performClick();
        waitForToast("修改成功");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity hub = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        assertTrue(hub.findViewById(R.id.tv_tab_my).isSelected());

        PersonInfoBean saved = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", a);
        assertEquals("吴小九", saved.userName);
        // The men option is saved as sex 1.
        assertEquals("1", saved.userSex);
        // The ID photo URL points at the server given by the yoikeny.server system property.
        assertTrue(saved.userIdcardPic.startsWith(System.getProperty("yoikeny.server") + "ossApi/image/"));
        // The avatar URL is read back to prove the stored bytes equal the picked PNG.
        try (InputStream stored = new URL(saved.userHeadPic).openStream()) {
            assertArrayEquals(head, stored.readAllBytes());
        }
    }

    @Test
    public void onlyAReviewedChiefOrPartnerCannotChangeTheIdPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpPersonInfoActivity chief = open("13800000001");//级别 1, 已审核
        chief.findViewById(R.id.img_sfz).performClick();
        assertEquals("首席和合伙人身份证图片信息不能修改", ShadowToast.getTextOfLatestToast());
        // Only peeks at the next started activity; the change counts as refused when there is none
        // or it is not a picker.
        Intent last = shadowOf(chief).peekNextStartedActivity();
        assertTrue(last == null || !Intent.ACTION_PICK.equals(last.getAction()));

        for (String phone : new String[]{"13800000002", "13800000043"}) {//级别 2 未审核; 级别 3 已审核
            UpPersonInfoActivity a = open(phone);
            // For these users the click must start the picker.
            a.findViewById(R.id.img_sfz).performClick();
            assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        }
    }
}

/*
 * Robolectric tests of the course page reached from the hub's course tab. js finds the object
 * registered on a web view under NativeIntercrossInteface and invokes one of its one-string
 * methods by reflection, as the page's script would, and QRScanTest reuses it. The tests check the
 * URL the course page loads from the user's data and that calling go1 closes the page and sets the
 * hub's course badge from the user's points.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.galsanix.yoikeny.AppTest;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends AppTest {

    /** Calls a method of the page's JavaScript bridge, as the H5 page does. */
    public static void js(Activity a, int webView, String method, String arg) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(webView)).getJavascriptInterface("NativeIntercrossInteface");
        // getMethod finds only public methods taking one String; a wrong name throws
        // NoSuchMethodException.
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets invoke succeed even when the bridge's class is not public and sits in
        // another package.
        m.setAccessible(true);
        // An exception thrown by the bridge method arrives wrapped in InvocationTargetException.
        m.invoke(bridge, arg);
    }

    static CourseActivity course(MainFragmentActivity hub) {
        hub.findViewById(R.id.tv_tab_course).performClick();
        // The course tab starts CourseActivity rather than switching a fragment, so the started
        // intent is taken and the screen built from it.
        return Robolectric.buildActivity(CourseActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theCourseEntryOpensTheUsersCoursePageAndGo1RefreshesTheBadge() throws Exception {
        MainFragmentActivity hub = hub("13800000050");
        CourseActivity c = course(hub);
        // The expected URL lists the user's fields as query parameters, not percent-encoded, in
        // the order the page receives them.
        assertEquals(NetWorkUtils.Course + "?userUniqueId=U10050&userLevelName=一级代理&userName=钱一&userHeadPic="
                        + "&userPhone=13800000050&redundancyOne=张三团队",
                shadowOf((WebView) c.findViewById(R.id.web_mystocks)).getLastLoadedUrl());
        View badge = hub.findViewById(R.id.course_badge);
        // The badge is first set to the opposite of the expected state, so the wait can only pass
        // if go1 changed it.
        badge.setVisibility(View.GONE);
        js(c, R.id.web_mystocks, "go1", "{}");
        assertTrue(c.isFinishing());
        // go1 finishes the course page while the badge lives on the hub, so the wait is on the
        // hub's view.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);//4 积分
    }

    @Test
    public void belowFourPointsTheBadgeHides() throws Exception {
        MainFragmentActivity hub = hub("13800000051");
        View badge = hub.findViewById(R.id.course_badge);
        // Set visible first for the same reason; 3.9 points is just under the 4 that showed the
        // badge above.
        badge.setVisibility(View.VISIBLE);
        js(course(hub), R.id.web_mystocks, "go1", "{}");
        waitFor(() -> badge.getVisibility() == View.GONE);//3.9 积分
    }
}

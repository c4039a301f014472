/*
 * Walks by touch from login through the hub's team, my and home tabs into a member page, settings,
 * address management and goods delivery, checking every screen on the way. The two controls
 * overloads descend a window's view tree after idling the main looper, and require each showing
 * clickable view to have a size and to lie within the root's bounds unless a scrolling ancestor
 * holds it. tap turns the control's visible centre into a down and up touch sent to the root view,
 * and wraps the control's own click listener to prove the touch arrived. opened takes the intent
 * the previous screen started, checks its target, builds that activity and checks its controls.
 */
package com.galsanix.yoikeny;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.activitys.HomeStartTest;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsHomeActivity;
import com.galsanix.yoikeny.activitys.login.LoginTest;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.activitys.myteam.MyTeamMenbersInfoActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the launcher by touch on a 360 x 740 dp phone, drawn with native graphics: each
 * screen's controls have a size and lie on the screen (or in a list or scroll view), and each tap
 * is a finger's touch at the control's centre that must reach the control itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest extends AppTest {

    /**
     * View.NO_ID is -1, so views without an id fall back to their class name in failure messages.
     */
    private static String name(View v) {
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }

    private static boolean inScroller(View v) {
        // The walk stops at the first parent that is not a View, which is where the view hierarchy
        // ends.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AdapterView || p instanceof RecyclerView) return true;
        }
        return false;
    }

    /** Every control that shows on this window has a size and, unless it scrolls, lies on the screen. */
    private static void controls(View v, Rect screen) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Lists, recycler views and web views are left out of the size and position checks, but
        // their children are still visited below, except for AdapterView rows.
        if (v.isClickable() && !(v instanceof AdapterView) && !(v instanceof RecyclerView) && !(v instanceof WebView)) {
            assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            // A control inside a scroller may lie partly or wholly past the root's edge, so only
            // unscrolled controls must fit inside the screen rectangle.
            assertTrue(name(v) + " is off the screen", inScroller(v) || screen.contains(r));
        }
        // RecyclerView rows are checked here and pass the screen test through inScroller, while
        // AdapterView rows are not descended into at all.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) controls(((ViewGroup) v).getChildAt(i), screen);
        }
    }

    /** The controls of the window whose root this is, on a screen of the root's size. */
    private static void controls(View root) {
        // Idling runs pending layout and posted work first, so sizes and positions are final
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen starts at the origin and takes the root's own size, e.g. 0,0 to the decor
        // view's width and height in pixels.
        controls(root, new Rect(0, 0, root.getWidth(), root.getHeight()));
    }

    /** Touches the control's visible centre through its window; fails unless the touch reaches its own listener. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the control is visible.
        assertTrue(name(v) + " is off the screen", v.getGlobalVisibleRect(r));
        View root = v.getRootView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        // Keeps the app's listener so the tap still does what the app does; the wrapper below
        // replaces it.
        View.OnClickListener given = shadowOf(v).getOnClickListener();
        boolean[] reached = {false};
        v.setOnClickListener(x -> {
            reached[0] = true;
            if (given != null) given.onClick(x);
        });
        // If an overlapping view takes the touch, the wrapper never runs and the flag stays false.
        long t = SystemClock.uptimeMillis();
        // The centre is shifted by the root's screen position, e.g. a visible rectangle 100,200 to
        // 300,248 with the root at 0,0 gives a touch at 200.0,224.0.
        float x = r.exactCenterX() - at[0], y = r.exactCenterY() - at[1];
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same point, 50 ms after the down event, makes the pair a click rather than a move.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click on ACTION_UP instead of running it at once, so the looper must
        // run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the touch on " + name(v) + " did not reach it", reached[0]);
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Takes the intent off the source activity, so the next opened call waits for a newer
        // start.
        Intent next = HomeStartTest.waitStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume; the source activity stays
        // alive, so the hub can be tapped again afterwards.
        T a = Robolectric.buildActivity(screen, next).setup().get();
        controls(a.getWindow().getDecorView());
        return a;
    }

    @Test
    public void fromTheLauncherEveryStepIsReachedByTouch() {
        Login_Activity login = LoginTest.launch();
        controls(login.getWindow().getDecorView());
        // The password toggle and the agreement tick are only tapped for reachability before the
        // credentials are typed.
        tap(login.findViewById(R.id.img_look_password));
        tap(login.findViewById(R.id.loge_agree_pic));
        ((TextView) login.findViewById(R.id.ed_login_ph_num)).setText("13800000001");
        ((TextView) login.findViewById(R.id.ed_login_ph_password)).setText("123456");
        tap(login.findViewById(R.id.tv_sure_to_login));
        waitForToast("登录成功");
        MainFragmentActivity hub = opened(login, MainFragmentActivity.class);

        tap(hub.findViewById(R.id.tv_tab_team));
        RecyclerView team = hub.findViewById(R.id.recy_my_teama);
        // Waiting for more than one item guarantees a second laid-out row, the child at index 1
        // tapped below.
        waitFor(() -> team.getAdapter() != null && team.getAdapter().getItemCount() > 1);
        controls(hub.getWindow().getDecorView());
        tap(team.getChildAt(1).findViewById(R.id.relat_to_team_content));
        opened(hub, MyTeamMenbersInfoActivity.class);

        tap(hub.findViewById(R.id.tv_tab_my));
        TextView quota = hub.findViewById(R.id.tv_pb_one);
        // An empty quota field means the my tab's data has not arrived yet, so its controls are
        // checked only after it is filled.
        waitFor(() -> quota.length() > 0);
        controls(hub.getWindow().getDecorView());
        tap(hub.findViewById(R.id.tv_setting));
        Activity setting = opened(hub, SettingActivity.class);
        tap(setting.findViewById(R.id.tv_finishapp));
        // The finish-app control opens a popup window, whose controls are checked against the
        // popup's own root size.
        controls(HomeStartTest.popup().getRootView());
        tap(hub.findViewById(R.id.tv_address_manager));
        Activity addresses = opened(hub, AddressManegerActivity.class);
        // The address list fills in later, so the delete control may not exist right after the
        // screen opens.
        waitFor(() -> addresses.findViewById(R.id.tv_delate_address) != null);
        tap(addresses.findViewById(R.id.tv_delate_address));

        tap(hub.findViewById(R.id.tv_tab_home));
        controls(hub.getWindow().getDecorView());
        tap(hub.findViewById(R.id.tv_home_to_sell));
        Activity goods = opened(hub, DeliverGoodsHomeActivity.class);
        // The goods row shows up late, so the test waits before the chooser and the row are
        // tapped.
        waitFor(() -> goods.findViewById(R.id.ll_item) != null);
        tap(goods.findViewById(R.id.relay_show_choicgoods));
        tap(goods.findViewById(R.id.ll_item));
    }
}

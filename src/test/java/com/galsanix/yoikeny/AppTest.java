package com.galsanix.yoikeny;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.login.LoginTest;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.backend.BackendStub;
import com.galsanix.yoikeny.main.TApplication;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend stand-in runs before the app's classes load, and
 * yoikeny.server points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Runs once, when the first test class loads, before any app class is touched.
        BackendStub.start();
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        // 200 rounds of about 50 ms sleep give roughly 10 s, plus the time spent idling.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs the tasks posted to the main thread, where network answers and UI callbacks
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more after the loop, so the last idle still counts.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in through the launcher's screen with password 123456 and opens the hub it starts. */
    protected static MainFragmentActivity hub(String phone) {
        return hub(phone, "123456");
    }

    /** Logs in through the launcher's screen (again in the same test too) and opens the hub it starts. */
    protected static MainFragmentActivity hub(String phone, String password) {
        Login_Activity login = LoginTest.launch();
        // Clears earlier toasts, so a "登录成功" from a previous login in the same test cannot satisfy
        // the wait.
        ShadowToast.reset();
        // The second argument is true only while the IfAgreeProtocol preference is false.
        LoginTest.login(login, !TApplication.getInstance().GetSP("IfAgreeProtocol"), phone, password);
        waitForToast("登录成功");
        // The hub is built from the intent the login screen started.
        return Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Runs the step, then waits until Volley has handed over the answer to every request queued meanwhile (a late one would
     *  replace the list) and the screen shows what is expected. */
    protected static <T> T answered(Supplier<T> step, Predicate<T> shown) {
        Set<Request<?>> open = ConcurrentHashMap.newKeySet();
        // Registered before the step runs, so requests queued by the step itself are caught.
        RequestQueue.RequestEventListener l = (r, e) -> {
            if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(r);
            if (e == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(r);
        };
        TApplication.getRequestQueue().addRequestEventListener(l);
        T t = step.get();
        // Both conditions are needed: the set is also empty before the step's follow-up requests
        // have been queued.
        waitFor(() -> open.isEmpty() && shown.test(t));
        TApplication.getRequestQueue().removeRequestEventListener(l);
        return t;
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

package com.galsanix.yoikeny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's runner (not one of the tests): does the host's part, starting the app as
 * Android does, its Application and then the launcher activity, against the backend stand-in,
 * and prints what the screen shows. Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the runner follows whatever activity is
        // declared there.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a real launch would.
        Activity screen = Robolectric.buildActivity(first, launcher).setup().get();
        System.out.println("Application: " + app.getClass().getName() + ", backend: " + System.getProperty("yoikeny.server"));
        System.out.println("Screen: " + first.getName());
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id carry NO_ID (-1), so only positive ids are resolved to names.
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each level is indented two spaces more than its parent.
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Nothing here is asserted. For each screen the output is the hosted fragment's class name,
 * followed by every visible non-empty text in depth-first order. After a login, the intent the
 * login starts opens a second HostActivity, which gets time and a looper pass to load before it is
 * printed.
 */
package com.hn.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.client.activity.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): Robolectric hosts the launcher activity, pointed by
 * -Dfreight.server at a running stand-in server, and prints what the screen shows. With
 * -Dlogin=phone/password it logs in and prints the next screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        print(activity);
        String login = System.getProperty("login");
        if (login != null) {
            // The login value must contain a slash, with the phone before it and the password
            // after it; otherwise split("/")[1] throws.
            View root = activity.getWindow().getDecorView();
            ((TextView) root.findViewById(com.hn.client.logistics.R.id.et_un)).setText(login.split("/")[0]);
            ((TextView) root.findViewById(com.hn.client.logistics.R.id.et_pw)).setText(login.split("/")[1]);
            root.findViewById(com.hn.client.logistics.R.id.btn_login).performClick();
            Intent next = null;
            // Polls for at most 200 rounds of 50 ms, about ten seconds. Idling the main looper
            // each round lets posted work from the login run so that the next activity can be
            // started.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Activity screen = Robolectric.buildActivity(HostActivity.class, next).setup().get();
            // Two seconds and another looper pass give the new screen's first load time to arrive
            // before printing.
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getFragmentManager().findFragmentById(android.R.id.content).getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so texts inside hidden containers are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * One FreightServer is started per JVM in the static initializer, on a port it chooses, and its
 * URL is published in the freight.server property. Its data is reset before each test. Helpers
 * start HostActivity through Robolectric, find views by visible text or hint, click and then idle
 * the main looper, and poll with waitFor while replies come from server threads. A test usually
 * calls launch or login, then next after each action that opens a screen, then checks the result
 * with shows or waitFor.
 */
package com.hn.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.client.activity.HostActivity;
import com.hn.stub.FreightServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does, against the stand-in server, and drives its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * login always uses PASSWORD. Tests that check a rejected login type another password
     * themselves.
     */
    static final String PHONE = "13800138000", PASSWORD = "123456";
    /**
     * Port 0 lets the server pick a free port, which getPort reads back.
     */
    static final FreightServer server = new FreightServer(0, new File("stubs/freight-data.json"));

    static {
        server.start();
        // Set in the class initializer, so it is in place before any test launches a screen.
        System.setProperty("freight.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @Before
    public void resetServer() {
        // The server is shared by every test, so its state is reset before each one.
        server.reset();
    }

    /** The launcher's start: no screen named. */
    static Activity launch() {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The screen the app started last. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a message when the last action started no screen.
        assertTrue("a screen was started", intent != null);
        // Robolectric does not start activities itself, so a new HostActivity is built from the
        // captured intent.
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    /** Logs in on the login screen and returns the open waybills screen. */
    static Activity login(String phone) {
        Activity login = launch();
        type(login, "手机号", phone);
        type(login, "密码", PASSWORD);
        click(login, "登录");
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity orders = next();
        // Waits until both loading texts are gone, so the list has finished loading.
        waitFor(() -> !shows(orders, "正在加载") && !shows(orders, "玩命加载中..."));
        return orders;
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while replies come from the server. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s. Each round idles, checks the condition, then sleeps 20 ms so
        // server threads can deliver replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown text view whose text or hint is text. */
    static TextView find(View view, String text) {
        // Invisible or gone views are skipped together with their subtrees. The search is
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // String.valueOf turns a null text or hint into "null", so views without a hint don't
            // throw.
            if (text.equals(String.valueOf(tv.getText())) || text.equals(String.valueOf(tv.getHint()))) return tv;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(root(activity), text) != null;
    }

    static TextView require(View root, String text) {
        TextView view = find(root, text);
        assertTrue("shows " + text, view != null);
        return view;
    }

    static void click(Activity activity, String text) {
        require(root(activity), text).performClick();
        idle();
    }

    static void type(Activity activity, String hint, String text) {
        // Matches by text or hint, and sets the text directly without key events.
        require(root(activity), hint).setText(text);
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int which) {
        // The cast assumes the latest dialog is an AlertDialog. which is a button constant such as
        // BUTTON_POSITIVE.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }
}

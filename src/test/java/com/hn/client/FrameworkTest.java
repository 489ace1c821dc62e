/*
 * Tests shared framework pieces: ViewInjector on the launch screen, AppSession delivery by type
 * and thread mode, SimpleRotateView's timed turns, and CityPickerDialog's province-then-city pick.
 * Each test builds its subject on a launched activity and drives the main looper by hand.
 */
package com.hn.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hn.app.dialog.CityPickerDialog;
import com.hn.app.event.AppSession;
import com.hn.app.widget.SimpleRotateView;
import com.hn.view.inject.ViewInject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FrameworkTest extends AppTestBase {
    @Test
    public void injectionFillsFieldsAndWiresClicksOfRequiredViewsOnly() throws Exception {
        Activity activity = launch();
        // The launch screen's fragment, whose annotated fields are checked.
        Object screen = activity.getFragmentManager().findFragmentById(android.R.id.content);
        int checked = 0;
        for (Field field : screen.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) continue;
            field.setAccessible(true);
            // The expected view is found independently by id.
            View view = root(activity).findViewById(inject.id());
            assertSame(field.getName(), view, field.get(screen));
            // Required fields have the screen as their click listener, and all other fields have
            // none.
            assertSame(field.getName(), inject.required() ? screen : null, shadowOf(view).getOnClickListener());
            checked++;
        }
        // There are four annotated fields, so adding or removing one makes this test fail.
        assertEquals(4, checked);
    }

    public static class Subscriber {
        final List<String> got = new ArrayList<>();
        Thread mainRunner;

        /**
         * Receives only types 1 and 2.
         */
        @Subscribe(types = {1, 2})
        public void onPost(Object payload, int type) {
            got.add(payload + "/" + type);
        }

        @Subscribe(threadMode = ThreadMode.MainThread, types = {3})
        public void onMain(Object payload, int type) {
            mainRunner = Thread.currentThread();
        }
    }

    @Test
    public void postReachesMatchingSubscribersOnTheirThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        AppSession session = AppSession.getInstance();
        session.register(subscriber);
        try {
            session.post("a", 2);
            // Type 5 has no subscriber, so only "a/2" is recorded.
            session.post("b", 5);
            assertEquals(List.of("a/2"), subscriber.got);
            Thread worker = new Thread(() -> session.post("c", 3));
            worker.start();
            worker.join();
            // A post from a worker to a MainThread subscriber is queued, so nothing runs until the
            // looper is idled.
            assertNull(subscriber.mainRunner);
            idle();
            assertSame(Looper.getMainLooper().getThread(), subscriber.mainRunner);
        } finally {
            session.unregister(subscriber);
        }
        session.post("d", 1);
        // Once unregistered, the subscriber receives nothing more.
        assertEquals(List.of("a/2"), subscriber.got);
    }

    @Test
    public void spinnerTurnsOnceAnIntervalHoweverOftenItIsDrawn() {
        List<Integer> turns = new ArrayList<>();
        Activity activity = launch();
        SimpleRotateView spinner = new SimpleRotateView(activity) {
            @Override
            public void rotateBy(int angle) {
                // Records each angle instead of turning.
                turns.add(angle);
            }
        };
        activity.addContentView(spinner, new ViewGroup.LayoutParams(10, 10));
        idle();
        spinner.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        spinner.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Two draws followed by 250 ms of looper time give a single 30-degree turn.
        assertEquals(List.of(30), turns);
    }

    @Test
    public void cityPickerShowsProvincesThenCitiesAndHandsOnThePickedCity() {
        CityPickerDialog dialog = new CityPickerDialog(launch());
        List<String> picked = new ArrayList<>();
        dialog.setOnSelectedListener((code, name) -> picked.add(code + name));
        dialog.show();
        // The picker's list is the first child of its content view.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The list starts with 5 provinces, with 广东省 at index 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("广东省", list.getAdapter().getItem(4));
        list.performItemClick(null, 4, 4);
        // The same list now holds that province's 4 cities, and nothing has been picked yet.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(picked.isEmpty());
        list.performItemClick(null, 0, 0);
        // The listener gets code and name, joined here as "501广州市", and the dialog then closes.
        assertEquals(List.of("501广州市"), picked);
        assertFalse(dialog.isShowing());
    }
}

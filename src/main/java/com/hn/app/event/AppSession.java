package com.hn.app.event;

import android.os.Handler;
import android.os.Looper;

import com.hn.app.util.ArrayUtils;
import com.hn.log.Logger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * App-wide events: post(payload, type) calls every registered object's @Subscribe methods whose
 * types hold that type, with (payload, type); ThreadMode.MainThread methods run on the main thread.
 */
public class AppSession {
    private static final AppSession instance = new AppSession();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static AppSession getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object payload, final int type) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || !ArrayUtils.contains(subscribe.types(), type)) {
                    continue;
                }
                if (subscribe.threadMode() == ThreadMode.MainThread
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(subscriber, method, payload, type);
                        }
                    });
                } else {
                    deliver(subscriber, method, payload, type);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object payload, int type) {
        try {
            method.invoke(subscriber, payload, type);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}

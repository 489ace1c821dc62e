package de.greenrobot.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in: the subscriber annotation that the app's com.hn.app.event.AppSession dispatches by.
 * No served EventBus has one with event types; ThreadMode is EventBus 2.4.0's own.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.PostThread;

    int[] types();
}

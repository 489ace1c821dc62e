package com.hn.view.inject;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject fields of a target from a finder, and hands the listener's clicks to the
 * views marked required.
 */
public class ViewInjector {
    private final Object target;
    private final ViewFinder finder;

    /**
     * The target finds its own views.
     */
    public ViewInjector(Object target) {
        this(target, (ViewFinder) target);
    }

    public ViewInjector(Object target, ViewFinder finder) {
        this.target = target;
        this.finder = finder;
    }

    public void inject(Object listener) {
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = finder.findViewById(inject.id());
            field.setAccessible(true);
            try {
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (inject.required() && view != null && listener instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) listener);
            }
        }
    }
}

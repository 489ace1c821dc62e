/*
 * Keeps in a static field the application Context taken from whatever Context is passed to init,
 * so no Activity is held.
 */
package com.hn.client.cache;

import android.content.Context;

/**
 * 应用程序Context容器类
 *
 */
public class AppContextHolder {
    private static AppContextHolder instance = null;

    private static Context appContext;

    /**
     * 初始化方法，保存传入Context的ApplicationContext
     * @param context 任意Context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

}

package com.hn.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hn.client.api2.ApiError;

public class NetworkUtils {
    /**
     * False, with a toast, when no network is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtils.show(context, "网络不可用，请检查网络连接");
            return false;
        }
        return true;
    }

    /**
     * A request that failed before any reply, such as an unreachable server.
     */
    public static void showError(Context context, ApiError error) {
        ToastUtils.show(context, "网络异常，请稍后再试");
    }
}

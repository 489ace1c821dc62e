/*
 * Reads paired option arrays from resources, where the names and ids of one option kind match by
 * index, and builds file URLs by appending user and token path segments. Each call reloads the
 * arrays from the given Context.
 */
package com.hn.client.options;

import android.content.Context;

import com.hn.client.logistics.R;
import com.hn.client.api2.BaseApi;
import com.hn.util.StringUtils;

public class OptionResources {

    public static String[] getPackagingOptionNames(Context context) {
        return context.getResources().getStringArray(R.array.packaging_option_names);
    }

    public static int[] getPackagingOptionIds(Context context) {
        return context.getResources().getIntArray(R.array.packaging_option_ids);
    }

    public static String[] getPickingUpOptionNames(Context context) {
        return context.getResources().getStringArray(R.array.picking_up_option_names);
    }

    public static int[] getPickingUpOptionIds(Context context) {
        return context.getResources().getIntArray(R.array.picking_up_option_ids);
    }

    public static String[] getPaymentOptionNames(Context context) {
        return context.getResources().getStringArray(R.array.payment_option_names);
    }

    public static int[] getPaymentOptionIds(Context context) {
        return context.getResources().getIntArray(R.array.payment_option_ids);
    }

    public static String[] getOrderStateNames(Context context) {
        return context.getResources().getStringArray(R.array.order_state_names);
    }

    public static int[] getOrderStateIds(Context context) {
        return context.getResources().getIntArray(R.array.order_state_ids);
    }

    /**
     * Scans ids in order and returns the name at the first matching index; null when the state is
     * absent or the names array is shorter than that index.
     */
    public static String getOrderStateName(Context context, int state) {
        int[] ids = getOrderStateIds(context);
        String[] names = getOrderStateNames(context);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == state && i < names.length) {
                return names[i];
            }
        }
        return null;
    }

    public static String buildUrl(String url, String userId, String token) {
        String result = url;
        if (!StringUtils.isEmpty(url)) {
            StringBuilder builder = new StringBuilder(256);
            // Relative paths are put after BaseApi.fileUrl; absolute http or https URLs serve as
            // the base directly.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                builder.append(StringUtils.trimAffixes(BaseApi.fileUrl, null, "/"));
                builder.append("/").append(StringUtils.trimAffixes(url, "/", "/"));
            } else {
                builder.append(StringUtils.trimAffixes(url, null, "/"));
            }
            // Example: with fileUrl base F, url "docs/a", user "7" and token "t", the result is
            // F/docs/a/user_id/7/auth_token/t/.
            builder.append("/").append("user_id").append("/").append(userId);
            builder.append("/").append("auth_token").append("/").append(token);
            builder.append("/");
            result = builder.toString();
        }
        return result;
    }
}

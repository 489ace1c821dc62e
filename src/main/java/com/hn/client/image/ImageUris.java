package com.hn.client.image;

import android.net.Uri;

import com.hn.app.util.NameHasher;
import com.hn.client.api2.BaseApi;

public class ImageUris {

    private static final String baseUrl = BaseApi.imageUrl;

    public static String toFileName(String uri) {
        return NameHasher.hash(uri);
    }

    /**
     * Urls that start with "http" (which also matches "https") pass through unchanged. Any other
     * url loses one leading slash and gets baseUrl as a prefix, so "/a.png" becomes baseUrl +
     * "a.png". A null url is returned as null.
     */
    public static String toAbsoluteUrl(String url) {
        if (url != null) {
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                url = baseUrl + url;
            }
        }
        return url;
    }

    public static Uri buildImageUri(String key, String file, String url) {
        return new Uri.Builder()
                .scheme("content")
                .authority("uil-image")
                .appendPath("image").appendPath(key)
                .appendQueryParameter("file", file)
                .appendQueryParameter("url", url)
                .build();
    }

    // Strips the query part of a "content://uil-image/image/..." uri; returns null for any other uri.
    public static String toPlainUri(String uri) {
        String ret = null;
        if (uri != null) {
            try {
                if (uri.startsWith("content://uil-image/image/")) {
                    Uri u = Uri.parse(uri);
                    String scheme = u.getScheme();
                    String authority = u.getAuthority();
                    String path = u.getPath();
                    StringBuilder builder = new StringBuilder(70);
                    builder.append(scheme).append("://").append(authority).append(path);
                    ret = builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


}

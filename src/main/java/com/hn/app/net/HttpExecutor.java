package com.hn.app.net;

import com.hn.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GETs; the body comes back as a String and any failure throws.
 */
public class HttpExecutor {
    private static final HttpExecutor instance = new HttpExecutor();

    public static HttpExecutor getInstance() {
        return instance;
    }

    /**
     * The url already holds its parameters.
     */
    public String get(String url) {
        return get(url, null, null);
    }

    /**
     * The params go as a URL-encoded query string, pairs without a value left out; the callback,
     * when given, hears the body's progress.
     */
    public String get(String url, NameValuePair[] params, ProgressCallback callback) {
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (NameValuePair param : params) {
                    if (param.getValue() != null) {
                        query.append(query.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                }
            }
            String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = null;
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                long total = connection.getContentLengthLong();
                in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                    if (callback != null) {
                        callback.onProgress(url, body.size(), total);
                    }
                }
                return body.toString("UTF-8");
            } finally {
                IoUtils.close(in);
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

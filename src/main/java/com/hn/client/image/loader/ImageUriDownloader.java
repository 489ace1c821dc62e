package com.hn.client.image.loader;

import android.content.Context;
import android.net.Uri;

import com.hn.client.image.ImageUris;
import com.hn.util.IoUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the content://uil-image/image/... uris that ImageUris.buildImageUri makes: the file
 * parameter when that file exists, else the url, which is kept in that file first.
 */
public class ImageUriDownloader extends BaseImageDownloader {
    public ImageUriDownloader(Context context) {
        super(context);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        if (ImageUris.toPlainUri(imageUri) == null) {
            return super.getStream(imageUri, extra);
        }
        Uri uri = Uri.parse(imageUri);
        File file = new File(uri.getQueryParameter("file"));
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            InputStream in = getStreamFromNetwork(uri.getQueryParameter("url"), extra);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                IoUtils.close(in);
                IoUtils.close(out);
            }
        }
        return new FileInputStream(file);
    }
}

/*
 * Encodes a bitmap into a file, re-encoding at falling quality until the file fits a byte limit,
 * and decodes a bitmap from a content URI. compressBitmap and decodeUri both hold one static lock,
 * so across threads these calls run one at a time. compressBitmapToLimit only supplies fixed
 * arguments to compressBitmap.
 */
package com.hn.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.hn.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BitmapUtils {
    private static final Object lock = new Object();

    public static boolean compressBitmap(Bitmap bmp, File file, Bitmap.CompressFormat format, long limit, int quality, int tryCount, int reduce) {
        synchronized(lock) {
            // The loop test is count++ <= tryCount, so there are tryCount + 1 attempts: tryCount 3
            // gives four encodings, and 0 or less still gives one.
            if(tryCount <= 0) tryCount = 0; //至少压缩一次

            if(quality < 0 || quality > 100) quality = 100;

            if(reduce <= 0) reduce = 1;

            int count = 0;

            boolean result = false;

            while(count++ <= tryCount) {
                FileOutputStream fos = null;
                try {
                    // Each attempt opens a new stream without append, which truncates the file, so
                    // file.length() measures only the latest encoding.
                    fos = new FileOutputStream(file);

                    // Quality falls by reduce on each attempt: with quality 80 and reduce 10, the
                    // attempts use 80, 70, 60 and 50.
                    result = bmp.compress(format
                            ,quality - ((count - 1) * reduce) //每次压缩的质量在传入的质量值基础上递减 reduce
                            ,fos);

                    //压缩失败退出循环
                    if(!result) break;
                    else {
                        // result is reset to false when the file is too large. If every attempt
                        // exceeds the limit the method returns false, and the file holds the last,
                        // smallest encoding.
                        final long fileSize = file.length();

                        //小于指定大小，正常退出
                        if(fileSize <= limit) break;

                        //大于指定大小继续下次压缩
                        result = false;
                    }
                } catch (Exception e) {
                    // A thrown exception stops all further attempts, and the method returns the
                    // false left by the previous step.
                    e.printStackTrace();
                    break;
                } finally {
                    IoUtils.close(fos);
                }
            }
            return result;
        }
    }

    public static boolean compressBitmapToLimit(Bitmap bmp, File file, long limit) {
        // JPEG, starting at quality 80, with up to four attempts that drop the quality by 10 each
        // time.
        return compressBitmap(bmp, file, Bitmap.CompressFormat.JPEG, limit, 80, 3, 10);
    }

    public static Bitmap decodeUri(Context context, Uri uri) {
        synchronized(lock) {
            InputStream is = null;
            Bitmap bmp = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                // The caller gets null when the stream cannot be opened or decoded, because the
                // exception is caught and bmp keeps its initial null.
                bmp =  BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(is);
            }
            return bmp;
        }
    }
}

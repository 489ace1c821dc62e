package com.hn.app.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Shows a loaded head photo.
 */
public class PhotoDrawable extends BitmapDrawable {
    public PhotoDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }
}

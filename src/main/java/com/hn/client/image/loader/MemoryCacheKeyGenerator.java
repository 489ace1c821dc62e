/*
 * Builds memory-cache keys from uil-image uris with their query stripped, so differing file or url
 * parameters share one entry; other uris pass unchanged.
 */
package com.hn.client.image.loader;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.hn.client.image.ImageUris;

public class MemoryCacheKeyGenerator {

    public String generateKey(String imageUri, ImageSize extra) {
        String uri = ImageUris.toPlainUri(imageUri);
        return MemoryCacheUtils.generateKey(uri != null ? uri : imageUri, extra);
    }

}

package com.hn.client.image.loader;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.hn.app.util.NameHasher;
import com.hn.client.image.ImageUris;

public class ImageFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {

        // Uris that are not uil-image fall back to the raw url, and the result is hashed either
        // way.
        String uri = ImageUris.toPlainUri(url);
        return NameHasher.hash(uri != null ? uri : url);
    }
}

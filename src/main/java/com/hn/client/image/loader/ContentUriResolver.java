package com.hn.client.image.loader;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.hn.app.util.Decoder;
import com.hn.client.image.ImageUris;

public class ContentUriResolver implements FileNameGenerator {

    @Override
    public String generate(String url) {

        // Uris that are not uil-image fall back to the raw url, and the result is decoded either
        // way.
        String uri = ImageUris.toPlainUri(url);
        return Decoder.decode(uri != null ? uri : url);
    }
}

package com.hn.client.image.loader;

import com.hn.app.util.Decoder;
import com.hn.client.image.ImageUris;

public class ContentUriResolver implements com.b.a.a.a.b.a {

    @Override
    public String a(String url) {

        // Uris that are not uil-image fall back to the raw url, and the result is decoded either
        // way.
        String uri = ImageUris.toPlainUri(url);
        return Decoder.decode(uri != null ? uri : url);
    }
}

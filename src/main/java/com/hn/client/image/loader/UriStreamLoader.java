package com.hn.client.image.loader;

import com.b.a.b.a.f;
import com.hn.client.image.ImageUris;

public class UriStreamLoader implements com.b.a.a.b.b.b {

    @Override
    public String a(String imageUri, f extra) {
        // Uil-image uris lose their query here, and any other uri is passed on unchanged.
        String uri = ImageUris.toPlainUri(imageUri);
        return com.b.a.c.f.a(uri != null ? uri : imageUri, extra);
    }

}

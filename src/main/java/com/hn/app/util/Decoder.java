package com.hn.app.util;

public class Decoder {
    /**
     * A stable file name for an image key or uri: the same input always gives the same name.
     */
    public static String decode(String keyOrUri) {
        return PasswordEncoder.encode(keyOrUri);
    }
}

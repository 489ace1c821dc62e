package com.hn.app.util;

public class NameHasher {
    /**
     * A stable file name for an image key or uri: the same input always gives the same name.
     */
    public static String hash(String keyOrUri) {
        return PasswordEncoder.encode(keyOrUri);
    }
}

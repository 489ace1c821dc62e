/*
 * Parses an avatar's photo key and url from JSON, and missing fields become null. If exactly one
 * of the two is empty, or the object itself is null, parse logs the error and returns null.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;
import com.hn.util.StringUtils;

public class Avatar {

    private String headPhotoKey;
    private String headPhotoUrl;

    public static Avatar parse(JSONObject object) {
        Avatar a = null;
        try {
            a = new Avatar();
            a.headPhotoKey = object.optString("head_photo_key", null);
            a.headPhotoUrl = object.optString("head_photo_url", null);
            // key and url must be both present or both absent
            if (StringUtils.isEmpty(a.headPhotoKey) != StringUtils.isEmpty(a.headPhotoUrl)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            Logger.error(e);
            a = null;
        }
        return a;
    }

}

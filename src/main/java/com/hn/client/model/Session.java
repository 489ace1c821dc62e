/*
 * Holds a user id and auth token parsed from JSON. parse needs both user_id and auth_token, and if
 * either is missing it logs the error and returns null.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;

public class Session {

    public String userId;
    public String authToken;

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static Session parse(JSONObject object) {
        Session s = null;
        try {
            s = new Session();
            s.userId = object.getString("user_id");
            s.authToken = object.getString("auth_token");
        } catch (Exception e) {
            Logger.error(e);
            s = null;
        }
        return s;
    }

}

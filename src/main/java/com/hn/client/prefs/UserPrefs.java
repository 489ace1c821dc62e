package com.hn.client.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login: each login name's session token, the current login name and the last one.
 * init() must run before the first use.
 */
public class UserPrefs {
    private static final UserPrefs instance = new UserPrefs();

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    public UserPrefs putToken(String loginName, String token) {
        prefs.edit().putString("token_" + loginName, token).commit();
        return this;
    }

    /**
     * The current login name; null means nobody is logged in.
     */
    public void setCurrent(String loginName) {
        prefs.edit().putString("current", loginName).commit();
    }

    public String getCurrent() {
        return prefs.getString("current", null);
    }

    public void setLastLogin(String loginName) {
        prefs.edit().putString("last_login", loginName).commit();
    }

    /**
     * The token stored for the current login name, or null when there is none.
     */
    public String getSessionToken() {
        String current = getCurrent();
        return current == null ? null : prefs.getString("token_" + current, null);
    }
}

/*
 * Lazily created singleton that reads and writes the logged-in user's session token and login name
 * through UserPrefs and mirrors the token into AuthToken.setCurrent. saveLogin and logout update
 * both stores together, while isLoggedIn and getSessionToken read only UserPrefs. The per-user
 * directories are built from the Context stored by init, so init must run before getUserDir or
 * getImageDir.
 */
package com.hn.client.cache;

import android.content.Context;

import com.hn.client.api2.AuthToken;
import com.hn.client.prefs.UserPrefs;

import java.io.File;

/**
 * 登录用户信息容器
 */
public class UserStore {

    private static UserStore instance;

    private static Context appContext;

    public static UserStore getInstance() {
        if (instance == null) {
            synchronized (UserStore.class) {
                if (instance == null) {
                    instance = new UserStore();
                }
            }

        }
        return instance;
    }

    private UserStore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 判断用户是否登录(是否有Session存在)
     */
    public boolean isLoggedIn() {
        String sessionToken = UserPrefs.getInstance().getSessionToken();
        // A token that is empty or only whitespace counts as not logged in.
        return sessionToken != null && sessionToken.trim().length() > 0;
    }

    /**
     * 获取当前登录用户的授权令牌
     * @return 如果没有用户登录，则返回<code>null</code>，否则返回用户的会话令牌。
     */
    public String getSessionToken() {
        synchronized (this) {
            String token = UserPrefs.getInstance().getSessionToken();
            // Blank tokens are turned into null, so callers need only a single null check.
            return token == null || token.trim().length() == 0 ? null : token;
        }
    }

    /**
     * 保存登录用户的会话令牌（SessionToken）和登录名。
     */
    public void saveLogin(String loginName, String sessionToken) {
        synchronized (this) {
            UserPrefs.getInstance().putToken(loginName, sessionToken).setCurrent(sessionToken);
            AuthToken.setCurrent(new AuthToken(sessionToken));
            UserPrefs.getInstance().setLastLogin(loginName);
            UserPrefs.getInstance().setCurrent(loginName);
        }
    }

    /**
     * 清除登录信息
     */
    public void logout() {
        UserPrefs.getInstance().setCurrent(null);
        AuthToken.setCurrent(null);
    }

    /**
     * For userId "42" this yields <filesDir>/user/42; without a prior init, appContext is null and
     * the call throws a NullPointerException.
     */
    public static File getUserDir(String userId) {
        File filesDir = appContext.getFilesDir();
        return new File(filesDir, "user/" + userId + "/");
    }

    public File getImageDir(String userId) {
        File userDir = getUserDir(userId);
        return new File(userDir, "image/");
    }

}

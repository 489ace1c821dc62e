package com.hn.client.session;

/**
 * The user this run of the app is bound to: by a login, or by the Application from the stored one.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    private volatile String userId;

    public static UserSession getInstance() {
        return instance;
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}

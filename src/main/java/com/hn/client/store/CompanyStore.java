package com.hn.client.store;

import com.hn.client.prefs.UserPrefs;

/**
 * The company accounts known on this device, from what the login stored.
 */
public class CompanyStore {
    private static final CompanyStore instance = new CompanyStore();

    public static CompanyStore getInstance() {
        return instance;
    }

    /**
     * The account the session token was stored for; null for a token that isn't the current one.
     */
    public Account getAccount(String sessionToken) {
        UserPrefs prefs = UserPrefs.getInstance();
        return sessionToken != null && sessionToken.equals(prefs.getSessionToken())
                ? new Account(prefs.getCurrent()) : null;
    }

    public static class Account {
        private final String name;

        Account(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Holds a login token string plus one static "current" token set and read through static
 * accessors. Two tokens are equal when their strings match, and two null strings also count as
 * equal.
 */
package com.hn.client.api2;

//登录Api相关信息
public class AuthToken {
    private static AuthToken current = null;

    public String token = "";

    public static AuthToken getCurrent() {
        return current;
    }

    public static void setCurrent(AuthToken token) {
        current = token;
    }

    public AuthToken(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof AuthToken) {
            AuthToken other = (AuthToken) o;

            return (other == this) || (token == other.token) || (token != null && token.equals(other.token));
        }
        return false;
    }

    public String getToken() {
        return token;
    }
}

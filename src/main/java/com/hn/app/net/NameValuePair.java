package com.hn.app.net;

public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Alternating names and values, e.g. [sn, A1, name, Bo]; null gives null.
     */
    public static NameValuePair[] fromStrings(String... namesAndValues) {
        if (namesAndValues == null) {
            return null;
        }
        NameValuePair[] pairs = new NameValuePair[namesAndValues.length / 2];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new NameValuePair(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return pairs;
    }
}

/*
 * Turns a delimited string of city codes into their display names through CityDirectory.
 */
package com.hn.client.city;

import com.hn.log.Logger;

/**
 * 用于将城市代码串转成城市名称。
 */
public class CityNameSplitter {

    public static String[] splitCityNames(String cityCodes) {
        return splitCityNames(cityCodes, "~");
    }

    public static String[] splitCityNames(String cityCodes, String tokens) {
        String[] result = null;
        try {
            // The separator is a regex; an unknown code becomes a null name, e.g. "A~X" gives
            // [name of A, null] if X is unknown, and any exception, including one from null input,
            // yields null.
            result = cityCodes.split(tokens);
            if (result == null) {
                return null;
            }
            for (int i = 0; i < result.length; i++) {
                result[i] = CityDirectory.getInstance().getCityName(result[i]);
            }
        } catch (Exception ex) {
            Logger.error(ex);
            result = null;
        }
        return result;
    }

}

/*
 * Parses a page of results. The paging counters default to 0 when absent, and the "data" array
 * becomes a typed list by dispatching on the requested class to the Order, Receipt, Station or
 * Contact parser.
 */
package com.hn.client.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.hn.log.Logger;

public class PageResult<T> {

    private int total;
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private List<T> items;

    public static <T> PageResult<T> parse(Class<T> tc, JSONObject object) {
        PageResult<T> result = null;
        try {
            result = new PageResult<T>();
            result.total = object.optInt("total", 0);
            result.totalPage = object.optInt("total_page", 0);
            result.currentPage = object.optInt("current_page", 0);
            result.pageSize = object.optInt("page_size", 0);
            // A missing data key throws here and makes the whole result null. Item failures
            // instead leave items null while the counters are kept.
            result.items = parseItems(tc, object.getJSONArray("data"));
        } catch (Exception e) {
            Logger.error(e);
            result = null;
        }
        return result;
    }

    private static <T> List<T> parseItems(Class<T> tc, JSONArray array) {
        List<T> l = null;
        try {
            int count = array.length();
            l = new ArrayList<T>(count);
            for (int i = 0; i < count; i++) {
                T item = parseItem(tc, array.getJSONObject(i));
                // A null item, whether from a failed parse or from an unsupported class in
                // parseItem, becomes an exception, so the list turns null rather than holding
                // gaps.
                if (item == null) {
                    throw new NullPointerException();
                }
                l.add(item);
            }
        } catch (Exception e) {
            Logger.error(e);
            l = null;
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parseItem(Class<T> tc, JSONObject object) {
        T item = null;
        if (tc == Order.class) {
            item = (T) Order.parse(object);
        } else if (tc == Receipt.class) {
            item = (T) Receipt.parse(object);
        } else if (tc == Station.class) {
            item = (T) Station.parse(object);
        } else if (tc == Contact.class) {
            item = (T) Contact.parse(object);
        }
        return item;
    }

    public List<T> getItems() {
        return items;
    }

}

/*
 * Parses a whitespace-separated city list from a string resource into a two-level tree of
 * provinces and their cities, then answers code, name and parent lookups against it. The first
 * getInstance builds the tree through loadCities, which reads appContext, so init must be called
 * beforehand. cityMap indexes every entry by code, while provinceList keeps provinces in resource
 * order for pickers.
 */
package com.hn.client.city;

import android.content.Context;

import com.hn.client.logistics.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CityDirectory {
    private static volatile CityDirectory instance = null;

    private static Context appContext = null;

    /**
     * Code-to-entry index covering provinces and cities alike; it stays empty until parsing runs.
     */
    private Map<String, Entry> cityMap = Collections.emptyMap();

    private List<Province> provinceList = Collections.emptyList();

    public static CityDirectory getInstance() {
        if (instance == null) {
            synchronized (CityDirectory.class) {
                if (instance == null) {
                    instance = new CityDirectory();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private CityDirectory() {
        loadCities();
    }

    private void loadCities() {
        String cities = appContext.getResources().getString(R.string.cities);
        parseCities(cities);
    }

    private void parseCities(String cities) {
        provinceList = new ArrayList<Province>(40);
        cityMap = new HashMap<String, Entry>(1024);
        // Default StringTokenizer delimiters split on whitespace, so a name inside a record must
        // not contain spaces.
        StringTokenizer tokenizer = new StringTokenizer(cities);
        while (tokenizer.hasMoreTokens()) {
            // 格式: 代码`名称`父代码
            String item = tokenizer.nextToken();
            int firstIndex = item.indexOf('`');
            int lastIndex = item.indexOf('`', firstIndex + 1);
            String code = item.substring(0, firstIndex);
            String name = item.substring(firstIndex + 1, lastIndex);
            String parentCode = item.substring(lastIndex + 1);
            // A record whose parent code is not yet indexed becomes a province, so every province
            // must come before its cities; e.g. P`Alpha`0 followed by C`Beta`P gives province P
            // holding city C.
            Entry parent = cityMap.get(parentCode);
            if (parent == null) {
                Province province = new Province();
                province.code = code;
                province.name = name;
                province.parentCode = parentCode;
                province.children = new LinkedList<>();
                cityMap.put(code, province);
                provinceList.add(province);
                continue; // 设置了省实体并已存储
            }
            // Only two levels are supported: a parent code that names a city fails this cast with
            // a ClassCastException.
            Province p = (Province) parent;
            Entry entry = new Entry();
            entry.code = code;
            entry.name = name;
            entry.parentCode = parentCode;
            if (p.children == null) {
                p.children = new LinkedList<>();
            }
            p.children.add(entry);
            cityMap.put(code, entry);
        }
    }

    public String[][] getProvinces() {
        // Row 0 holds codes and row 1 holds names, index-aligned and in resource order.
        String[][] result = new String[2][provinceList.size()];
        int i = 0;
        for (Province province : provinceList) {
            result[0][i] = province.code;
            result[1][i++] = province.name;
        }
        return result;
    }

    public String[][] getCities(String parentCode) {
        String[][] result = null;
        Entry entry = cityMap.get(parentCode);
        // Returns null for unknown codes and for city codes, not an empty array.
        if (entry instanceof Province) {
            Province province = (Province) entry;
            List<Entry> cityList = province.children;
            result = new String[2][cityList.size()];
            int i = 0;
            for (Entry e : cityList) {
                result[0][i] = e.code;
                result[1][i] = e.name;
                i++;
            }
        }
        return result;
    }

    public String getCityParent(String code) {
        String result = null;
        Entry city = cityMap.get(code);
        if (city != null) {
            // A province code maps to itself, so callers get a province code for either level.
            result = city instanceof Province ? code : city.parentCode;
        }
        return result;
    }

    public boolean isCity(String code) {
        Entry city = cityMap.get(code);
        return city != null && !(city instanceof Province);
    }

    public String getCityName(String code) {
        Entry city = cityMap.get(code);
        return city == null ? null : city.name;
    }

}

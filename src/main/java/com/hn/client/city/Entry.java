package com.hn.client.city;

/**
 * One item of the city table: a city, or the province base.
 */
class Entry {
    String code;
    String name;
    String parentCode;
}

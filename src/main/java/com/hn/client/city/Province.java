package com.hn.client.city;

import java.util.List;

/**
 * A province and its cities, in table order.
 */
class Province extends Entry {
    List<Entry> children;
}

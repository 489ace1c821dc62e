/*
 * A public class with no members.
 */
package com.hn.client.api2;

public class ApiPlaceholder {
}

package com.hn.client.api2;

/**
 * A request that failed before a result code arrived; its cause is the exception that failed it.
 */
public class ApiError extends Exception {
    public ApiError(Exception cause) {
        super(cause);
    }
}

/*
 * Unchecked exception with a fixed message for an invalid API response.
 */
package com.hn.client.api2;

/**
 * 无效的数据
 */
public class InvalidResponseException extends RuntimeException {
    public InvalidResponseException() {
        super("invalid api response exception");
    }
}

/*
 * Immutable pair of a response code and typed data, created directly or through of().
 */
package com.hn.client.api2;

public class Result<T> {
    public final int code;
    public final T data;

    public Result(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> Result<T> of(int code, T data) {
        return new Result<T>(code, data);
    }
}

/*
 * Receives a call's outcome: a Result on success, an ApiError on failure.
 */
package com.hn.client.api2;

public interface Callback<T> {
    void onSuccess(Result<T> result);
    void onFailure(ApiError error);
}

/*
 * Sends a logout request that carries only the auth params: logout queues a LogoutTask, and
 * sendLogout performs the call when the task runs.
 */
package com.hn.client.api;

import com.hn.app.net.NameValuePair;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.api2.Callback;
import com.hn.log.Logger;

public class LogoutApi extends BaseApi {
    public LogoutApi(AuthToken authToken) {
        super(authToken);
    }

    public void logout(Callback<?> callback) {
        runAsync(new LogoutTask(this, callback));
    }

    final void sendLogout(Callback<?> callback) {
        try {
            NameValuePair[] params = withAuthParams();
            ApiResponse resp = fetchRawResponse(buildUrl("LoginApi.logout"), params);

            // The result code is passed on whatever its value, always with null data; only an
            // exception becomes a notifyError call.
            notifyResult(resp.getResultCode(), null, callback);

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }
}

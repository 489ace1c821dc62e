/*
 * Logs a user in by phone number and password. login queues a LoginTask through runAsync, and
 * sendLogin posts the encoded credentials and parses the returned Session. On success it records
 * the user in three shared places before telling the callback. Failures reach the callback as an
 * ApiError, including a success code whose session lacks a user id or token.
 */
package com.hn.client.api;

import com.hn.app.net.NameValuePair;
import com.hn.app.util.PasswordEncoder;
import com.hn.client.cache.UserStore;
import com.hn.client.model.Session;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.api2.Callback;
import com.hn.client.api2.InvalidResponseException;
import com.hn.client.session.UserSession;
import com.hn.log.Logger;
import com.hn.util.StringUtils;

public class LoginApi extends BaseApi {
    public LoginApi(AuthToken token) {
        super(token);
    }

    public void login(String phoneNumber, String password, Callback<Session> callback) {
        runAsync(new LoginTask(this, phoneNumber, password, callback));
    }

    void sendLogin(String phoneNumber, String password, Callback<Session> callback) {
        try {
            NameValuePair[] params = withNamedParams("phonenumber", phoneNumber, "password", PasswordEncoder.encode(password));
            ApiResponse resp = fetchRawResponse(buildUrl("LoginApi.login"), params);

            if (resp.getResultCode() == 200000) {
                Session session = Session.parse(resp.getData());
                if (session == null) throw new InvalidResponseException();
                String userId = session.getUserId();
                String token = session.getAuthToken();
                // Both fields must be non-empty; otherwise nothing is stored, and the
                // InvalidResponseException sends control to the catch block.
                if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) throw new InvalidResponseException();

                // update shared param
                BaseApi.putSharedParam("user_id", userId);

                // save to cache
                UserStore.getInstance().saveLogin(userId, token);

                // bind user
                UserSession.getInstance().bindUser(userId);

                // The callback fires only after the user id has been set as a shared param, saved
                // with the token in UserStore and bound to UserSession, so code run from the
                // callback can rely on all three.
                notifyResult(resp.getResultCode(), session, callback);

            } else {
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }
}

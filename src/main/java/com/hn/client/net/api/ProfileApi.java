package com.hn.client.net.api;

import com.hn.app.net.NameValuePair;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.api2.Callback;
import com.hn.client.api2.InvalidResponseException;
import com.hn.client.model.Company;
import com.hn.log.Logger;

/**
 * The company's profile. getProfile queues a task through runAsync; sendGetProfile makes the
 * request and reports through the callback.
 */
public class ProfileApi extends BaseApi {
    public ProfileApi(AuthToken authToken) {
        super(authToken);
    }

    public void getProfile(Callback<Company> callback) {
        runAsync(new GetProfileTask(this, callback));
    }

    /**
     * Code 200000 gives the parsed company; other codes give null, and exceptions go to
     * notifyError.
     */
    void sendGetProfile(Callback<Company> callback) {
        try {
            NameValuePair[] params = withAuthParams();
            ApiResponse resp = fetchResponse(buildUrl("UserApi.getProfile"), params);

            if (resp.getResultCode() == 200000) {
                Company company = Company.parse(resp.getData());
                if (company == null) throw new InvalidResponseException();
                notifyResult(resp.getResultCode(), company, callback);

            } else {
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }
}

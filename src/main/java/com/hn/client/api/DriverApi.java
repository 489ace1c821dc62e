/*
 * Manages drivers through four remote operations: delete, add, update and list. Each public method
 * only wraps its arguments in a task and passes it to runAsync from BaseApi. The task then calls
 * back into the matching send method, which builds the parameters, fetches the response and
 * reports to the callback. Every send method turns a thrown exception into a log entry and a
 * notifyError call, so failures reach callers through the callback rather than as exceptions.
 */
package com.hn.client.api;

import com.hn.app.net.NameValuePair;
import com.hn.app.util.PasswordEncoder;
import com.hn.client.model.Contact;
import com.hn.client.model.PageResult;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.api2.Callback;
import com.hn.client.api2.InvalidResponseException;
import com.hn.log.Logger;

public class DriverApi extends BaseApi {
    public DriverApi(AuthToken authToken) {
        super(authToken);
    }

    /**
     * Returns once the DeleteDriverTask is queued; the outcome reaches the callback when the task
     * runs.
     */
    public void deleteDriver(String driverId, Callback<Boolean> callback) {
        runAsync(new DeleteDriverTask(this, driverId, callback));
    }

    void sendDeleteDriver(String driverId, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("driver_user_id", driverId);
            ApiResponse resp = fetchRawResponse(buildUrl("DriverApi.deleteDriver"), params);

            // A result code of 200000 is reported as TRUE; any other code still goes to
            // notifyResult, with FALSE, so the callback sees the server's code either way.
            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), Boolean.TRUE, callback);

            } else {
                notifyResult(resp.getResultCode(), Boolean.FALSE, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            // Any exception from building the params or fetching the response ends here and
            // reaches the callback as an ApiError instead of a result.
            notifyError(new ApiError(e), callback);
        }
    }

    public void addDriver(String phoneNumber, String name, String password, Callback<Boolean> callback) {
        runAsync(new AddDriverTask(this, phoneNumber, name, password, callback));
    }

    final void sendAddDriver(String phoneNumber, String name, String password, Callback<Boolean> callback) {
        try {
            // The password is sent only after PasswordEncoder.encode; AddDriverTask still holds
            // the raw value until it runs.
            NameValuePair[] params = withNamedParams("phonenumber", phoneNumber,
                    "name", name,
                    "password", PasswordEncoder.encode(password));
            ApiResponse resp = fetchRawResponse(buildUrl("DriverApi.addDriver"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), Boolean.TRUE, callback);

            } else {
                notifyResult(resp.getResultCode(), Boolean.FALSE, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void updateDriver(String driverId, String name, String password, Callback<Boolean> callback) {
        runAsync(new UpdateDriverTask(this, driverId, name, password, callback));
    }

    /**
     * Follows the same flow as sendAddDriver, but is keyed by driver_user_id instead of a phone
     * number; the password is again encoded before sending.
     */
    final void sendUpdateDriver(String driverId, String name, String password, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("driver_user_id", driverId,
                    "name", name,
                    "password", PasswordEncoder.encode(password));
            ApiResponse resp = fetchRawResponse(buildUrl("DriverApi.updateDriver"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), Boolean.TRUE, callback);

            } else {
                notifyResult(resp.getResultCode(), Boolean.FALSE, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void loadDrivers(Callback<PageResult<Contact>> callback) {
        runAsync(new LoadDriversTask(this, callback));
    }

    /**
     * Unlike the other driver calls, this one sends only the auth params and uses fetchResponse
     * rather than fetchRawResponse.
     */
    final void sendLoadDrivers(Callback<PageResult<Contact>> callback) {
        try {
            NameValuePair[] params = withAuthParams();
            ApiResponse resp = fetchResponse(buildUrl("DriverApi.getDrivers"), params);

            if (resp.getResultCode() == 200000) {
                PageResult<Contact> result = PageResult.parse(Contact.class, resp.getData());
                // A success code whose data cannot be parsed into a page of Contact entries counts
                // as an invalid response: the catch below reports it as an error, so a 200000
                // result never carries a null page.
                if (result == null) throw new InvalidResponseException();
                notifyResult(resp.getResultCode(), result, callback);

            } else {
                // On any other code, the callback receives a null page together with that code.
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }
}

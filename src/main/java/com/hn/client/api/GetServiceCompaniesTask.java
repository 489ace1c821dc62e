/*
 * Captures the receiver's province and city, with a callback, from OrderApi.getServiceCompanies;
 * run passes them in that order to OrderApi.sendGetServiceCompanies, which requests a page of
 * Station entries for them.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class GetServiceCompaniesTask implements Runnable {
    final OrderApi api;
    final String receiverProvince;
    final String receiverCity;
    final Callback callback;

    GetServiceCompaniesTask(OrderApi api,
            String receiverProvince, String receiverCity, Callback callback) {
        this.api = api;
        this.receiverProvince = receiverProvince;
        this.receiverCity = receiverCity;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendGetServiceCompanies(receiverProvince, receiverCity, callback);
    }
}

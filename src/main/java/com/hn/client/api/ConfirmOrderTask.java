/*
 * Packages a confirm-order request (the order sn plus a logistics number and remark, with its
 * callback) so OrderApi.confirmOrder can queue it through runAsync; run then calls
 * OrderApi.sendConfirmOrder with the same values.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class ConfirmOrderTask implements Runnable {
    final OrderApi api;
    final String sn;
    final String logisticsSn;
    final String logisticsRemark;
    final Callback callback;

    ConfirmOrderTask(OrderApi api, String sn, String logisticsSn, String logisticsRemark,
            Callback callback) {
        this.api = api;
        this.sn = sn;
        this.logisticsSn = logisticsSn;
        this.logisticsRemark = logisticsRemark;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendConfirmOrder(sn, logisticsSn, logisticsRemark, callback);
    }
}

/*
 * Drives the order workflow against the server: confirming, loading, receiving and unloading
 * orders, routing orders to service companies, assigning drivers, saving order fields, and listing
 * orders and companies. Each public method wraps its arguments in a small task for runAsync, and
 * the task calls the matching send method on this instance. A send method builds named params,
 * fetches the response from a named endpoint and reports to the callback. Action calls give true
 * for code 200000 and false otherwise; list calls give a parsed PageResult or null. Any exception
 * is logged and becomes notifyError with an ApiError.
 */
package com.hn.client.api;

import com.hn.app.net.NameValuePair;
import com.hn.client.model.Order;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;
import com.hn.client.model.Station;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.api2.Callback;
import com.hn.client.api2.InvalidResponseException;
import com.hn.log.Logger;
import com.hn.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderApi extends BaseApi {
    public OrderApi(AuthToken authToken) {
        super(authToken);
    }

    public void confirmOrder(String sn, String logisticsSn, String logisticsRemark,
            Callback<Boolean> callback) {
        runAsync(new ConfirmOrderTask(this, sn, logisticsSn, logisticsRemark, callback));
    }

    final void sendConfirmOrder(String sn, String logisticsSn, String logisticsRemark,
            Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn,
                    "logistics_sn", logisticsSn,
                    "logistics_remark", logisticsRemark);
            ApiResponse resp = fetchRawResponse(buildUrl("OrderApi.confirmOrder"), params);

            // Like every action call here, the callback gets the raw result code plus true only
            // for 200000, so callers can inspect other codes themselves.
            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void loadedOrder(String sn, Callback<Boolean> callback) {
        runAsync(new LoadedOrderTask(this, sn, callback));
    }

    /**
     * Has the same request shape as sendConfirmReceive and sendUnloaded: only the sn is sent, and
     * the endpoint name alone tells the three apart.
     */
    void sendLoadedOrder(String sn, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn);
            ApiResponse resp = fetchRawResponse(buildUrl("OrderApi.loadedOrder"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void confirmReceiveOrder(String sn, Callback<Boolean> callback) {
        runAsync(new ConfirmReceiveTask(this, sn, callback));
    }

    final void sendConfirmReceive(String sn, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn);
            ApiResponse resp = fetchRawResponse(buildUrl("OrderApi.confirmReceiveOrder"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    /**
     * Queues an UnloadedOrderTask, which runs sendUnloaded against the OrderApi.unloadedOrder
     * endpoint.
     */
    public void markUnloaded(String sn, Callback<Boolean> callback) {
        runAsync(new UnloadedOrderTask(this, sn, callback));
    }

    final void sendUnloaded(String sn, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn);
            ApiResponse resp = fetchRawResponse(buildUrl("OrderApi.unloadedOrder"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void assignServiceCompany(
            String sn, String currentServiceAgentId, String serviceAgentId,
            Callback<Boolean> callback) {
        // Picks the endpoint from the order's current agent. A currentServiceAgentId that
        // StringUtils.isBlank accepts is treated as no company, so the order is dispatched; any
        // other value leads to a change of company. For example, (sn, "", "42") queues a
        // DispatchOrderTask, while (sn, "7", "42") queues a ChangeServiceCompanyTask. Both paths
        // send the same sn and service_agent_id params.
        if (StringUtils.isBlank(currentServiceAgentId)) {
            dispatchOrder(sn, serviceAgentId, callback);

        } else {
            changeServiceCompany(sn, serviceAgentId, callback);
        }
    }

    public void dispatchOrder(String sn, String serviceAgentId, Callback<Boolean> callback) {
        runAsync(new DispatchOrderTask(this, sn, serviceAgentId, callback));
    }

    /**
     * Dispatch and change send identical params and both use fetchResponse, unlike most action
     * calls here, which use fetchRawResponse; only the endpoint differs.
     */
    final void sendDispatchOrder(String sn, String serviceAgentId, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn, "service_agent_id", serviceAgentId);
            ApiResponse resp = fetchResponse(buildUrl("OrderApi.dispatchOrder"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    /**
     * Calling this directly skips the blank check in assignServiceCompany and always goes to the
     * change endpoint.
     */
    public void changeServiceCompany(String sn, String serviceAgentId, Callback<Boolean> callback) {
        runAsync(new ChangeServiceCompanyTask(this, sn, serviceAgentId, callback));
    }

    final void sendChangeServiceCompany(
            String sn, String serviceAgentId, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("sn", sn, "service_agent_id", serviceAgentId);
            ApiResponse resp = fetchResponse(buildUrl("OrderApi.changeServiceCompany"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void getServiceCompanies(String receiverProvince, String receiverCity,
            Callback<PageResult<Station>> callback) {
        runAsync(new GetServiceCompaniesTask(this, receiverProvince, receiverCity, callback));
    }

    final void sendGetServiceCompanies(String receiverProvince, String receiverCity,
            Callback<PageResult<Station>> callback) {
        try {
            NameValuePair[] params = withNamedParams("receiver_province", receiverProvince,
                    "receiver_city", receiverCity);
            ApiResponse resp = fetchResponse(buildUrl("OrderApi.getServiceCompanies"), params);

            if (resp.getResultCode() == 200000) {
                PageResult<Station> result = PageResult.parse(Station.class, resp.getData());
                // Success with unparseable data throws InvalidResponseException, which the catch
                // below reports as an error, so a 200000 result never carries a null page.
                if (result == null) throw new InvalidResponseException();
                notifyResult(resp.getResultCode(), result, callback);

            } else {
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void getHandlingOrders(Callback<PageResult<Order>> callback) {
        runAsync(new GetHandlingOrdersTask(this, callback));
    }

    /**
     * The handling and history lists send only the auth params; they differ only in endpoint and
     * in parsing Order versus Receipt entries.
     */
    final void sendGetHandlingOrders(Callback<PageResult<Order>> callback) {
        try {
            NameValuePair[] params = withAuthParams();
            ApiResponse resp = fetchResponse(buildUrl("OrderApi.getHandlingOrders"), params);

            if (resp.getResultCode() == 200000) {
                PageResult<Order> result = PageResult.parse(Order.class, resp.getData());
                if (result == null) throw new InvalidResponseException();
                notifyResult(resp.getResultCode(), result, callback);

            } else {
                // The result is null whenever the code is not 200000, so callbacks need the code
                // before using the page.
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void getHistoryOrders(Callback<PageResult<Receipt>> callback) {
        runAsync(new GetHistoryOrdersTask(this, callback));
    }

    final void sendGetHistoryOrders(Callback<PageResult<Receipt>> callback) {
        try {
            NameValuePair[] params = withAuthParams();
            ApiResponse resp = fetchResponse(buildUrl("OrderApi.getHistoryOrders"), params);

            if (resp.getResultCode() == 200000) {
                PageResult<Receipt> result = PageResult.parse(Receipt.class, resp.getData());
                if (result == null) throw new InvalidResponseException();
                notifyResult(resp.getResultCode(), result, callback);

            } else {
                // As with handling orders, a non-success code gives a null page rather than an
                // empty one.
                notifyResult(resp.getResultCode(), null, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    public void assignDriver(String sn, String driverId, Callback<Boolean> callback) {
        runAsync(new AssignDriverTask(this, sn, driverId, callback));
    }

    final void sendAssignDriver(String sn, String driverId, Callback<Boolean> callback) {
        try {
            NameValuePair[] params = withNamedParams("driver_user_id", driverId,
                    "sn", sn);
            ApiResponse resp = fetchRawResponse(buildUrl("OrderApi.assignDriver"), params);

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

    /**
     * SaveOrderTask keeps this same map and reads it only when the task runs, so changes made to
     * the map before then are what get sent.
     */
    public void saveOrder(Map<String, String> map, Callback<Boolean> callback) {
        runAsync(new SaveOrderTask(this, map, callback));
    }

    void sendSaveOrder(Map<String, String> map, Callback<Boolean> callback) {
        try {
            // no "sn" means the order does not exist yet
            boolean isNewOrder = StringUtils.isEmpty(map.get("sn"));
            NameValuePair[] params = toParams(map);
            // An empty or missing sn chooses OrderApi.createOrder, and any other sn chooses
            // OrderApi.updateOrder. For example, {"sn": ""} creates and {"sn": "A1"} updates; the
            // sn entry is sent in both cases as part of the map. A null map throws at map.get and
            // is reported through notifyError.
            ApiResponse resp = fetchRawResponse(isNewOrder
                    ? buildUrl("OrderApi.createOrder") : buildUrl("OrderApi.updateOrder"), params);

            if (resp.getResultCode() == 200000) {
                notifyResult(resp.getResultCode(), true, callback);

            } else {
                notifyResult(resp.getResultCode(), false, callback);
            }

        } catch (Exception e) {
            Logger.error(e);
            notifyError(new ApiError(e), callback);
        }
    }

    /**
     * Flattens the map into alternating key and value strings, in the map's iteration order, and
     * passes them to withNamedParams in the same form the other send methods use. For {"sn": "A1",
     * "note": "x"}, size is 4 and values becomes ["sn", "A1", "note", "x"], with the pairs
     * possibly swapped by iteration order. An empty map gives an empty array, and null values are
     * kept as they are.
     */
    private NameValuePair[] toParams(Map<String, String> map) {
        int size = map.size() * 2;
        String[] values = new String[size];
        List<String> builder = new ArrayList<>(size);

        for (Map.Entry<String, String> e : map.entrySet()) {
            builder.add(e.getKey());
            builder.add(e.getValue());
        }

        // values is sized exactly to the list, so toArray fills it in place rather than allocating
        // a new array.
        builder.toArray(values);

        return withNamedParams(values);
    }
}

/*
 * Parses an order from JSON and validates it by state. Only states 4, 5 and 6 are accepted; state
 * 4 must carry confirmation flags, and state 6 an unloading time. The source type decides whether
 * the agent or the consignor name and phone are read. Any failed check or missing required key
 * makes parse log the error and return null. Getters expose the parsed values, and fields that
 * were not read stay at 0 or null.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;
import com.hn.app.util.ArrayUtils;

public class Order {

    // states accepted when parsing an order
    private static final int[] VALID_STATES = {4, 5, 6};

    private String orderId;
    private String sn;
    private int state;
    private String documentUrl;
    private long createdTime;
    private String consignorName;
    private String consignorPhone;
    private String serviceLine;
    private int logisticsConfirm;
    private int driverConfirm;
    private int sourceType;
    private String agentName;
    private String agentPhone;
    private long unloadedTime;

    public static Order parse(JSONObject object) {
        Order o = null;
        try {
            o = new Order();
            o.orderId = object.getString("id");
            o.sn = object.getString("sn");
            o.state = object.getInt("state");
            // The state is checked right after it is read, so an unsupported order such as state 7
            // is rejected before other fields are read.
            if (!ArrayUtils.contains(VALID_STATES, o.state)) {
                throw new RuntimeException("state invalidate");
            }
            // document_url is optional and becomes null when absent.
            o.documentUrl = object.optString("document_url", null);
            o.createdTime = object.getLong("created_time");
            o.serviceLine = object.getString("service_line");
            // state 4 carries the confirmation flags, state 6 the unloading time
            if (o.state == 4) {
                // A missing flag defaults to -1 and fails the check. A value of 0 skips
                // driver_confirm and leaves driverConfirm at 0, while any positive value requires
                // a non-negative driver_confirm.
                o.logisticsConfirm = object.optInt("logistics_confirm", -1);
                if (o.logisticsConfirm < 0) {
                    throw new RuntimeException("logistics confirm state unvalidated");
                }
                if (o.logisticsConfirm > 0) {
                    o.driverConfirm = object.optInt("driver_confirm", -1);
                    if (o.driverConfirm < 0) {
                        throw new RuntimeException("driver confirm state unvalidated");
                    }
                }
            } else if (o.state == 6) {
                o.unloadedTime = object.getLong("unloaded_time");
            }
            o.sourceType = object.getInt("source_type");
            // Source type 0 reads the agent fields. Every other value, negative ones included,
            // reads the consignor fields, so the other pair stays null.
            if (o.sourceType == 0) {
                o.agentName = object.getString("agent_name");
                o.agentPhone = object.getString("agent_phonenumber");
            } else {
                o.consignorName = object.getString("consignor_name");
                o.consignorPhone = object.getString("consignor_phonenumber");
            }
        } catch (Exception e) {
            Logger.error(e);
            o = null;
        }
        return o;
    }

    public String getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public int getLogisticsConfirm() {
        return logisticsConfirm;
    }

    public int getDriverConfirm() {
        return driverConfirm;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public long getUnloadedTime() {
        return unloadedTime;
    }
}

/*
 * Parses a receipt from JSON and accepts only state 7. It requires id, sn, creation time, service
 * line, source type, unloading time and receipt time, while document_url alone is optional. Any
 * failed check or missing key makes parse log the error and return null.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;
import com.hn.app.util.ArrayUtils;

public class Receipt {

    // states accepted when parsing a receipt
    private static final int[] VALID_STATES = {7};
    private String orderId;
    private String sn;
    private int state;
    private String documentUrl;
    private long createdTime;
    private String consignorName;
    private String consignorPhone;
    private String serviceLine;
    private int sourceType;
    private String agentName;
    private String agentPhone;
    private long unloadedTime;
    private long receivedTime;

    public static Receipt parse(JSONObject object) {
        Receipt r = null;
        try {
            r = new Receipt();
            r.orderId = object.getString("id");
            r.sn = object.getString("sn");
            r.state = object.getInt("state");
            // A state other than 7, for example 6, throws here before any further field is read.
            if (!ArrayUtils.contains(VALID_STATES, r.state)) {
                throw new RuntimeException("state invalidate");
            }
            r.documentUrl = object.optString("document_url", null);
            r.createdTime = object.getLong("created_time");
            r.serviceLine = object.getString("service_line");
            r.sourceType = object.getInt("source_type");
            // Source type 0 reads the agent name and phone. Any other value reads the consignor's,
            // which leaves the unused pair null.
            if (r.sourceType == 0) {
                r.agentName = object.getString("agent_name");
                r.agentPhone = object.getString("agent_phonenumber");
            } else {
                r.consignorName = object.getString("consignor_name");
                r.consignorPhone = object.getString("consignor_phonenumber");
            }
            // Both times are read with getLong, so unlike the optional document url they must be
            // present and convertible to a long.
            r.unloadedTime = object.getLong("unloaded_time");
            r.receivedTime = object.getLong("received_time");
        } catch (Exception e) {
            Logger.error(e);
            r = null;
        }
        return r;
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

    public long getReceivedTime() {
        return receivedTime;
    }
}

/*
 * Parses a station from JSON. The id, name, icon url, address and contact name and phone are
 * required. When absent, icon id and service lines become null, and longitude and latitude become
 * -1. A missing required key makes parse log the error and return null. Getters expose the id,
 * name, address, service lines and contact details.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;

public class Station {

    private String stationId;
    private String name;
    private String iconId;
    private String iconUrl;
    private String address;
    private double longitude;
    private double latitude;
    private String serviceLines;
    private String contactName;
    private String contactPhone;

    public static Station parse(JSONObject object) {
        Station station = null;
        try {
            station = new Station();
            station.stationId = object.getString("id");
            station.name = object.getString("name");
            station.iconId = object.optString("icon_id", null);
            // Unlike icon_id, icon_url is read with getString, so a station without one fails to
            // parse.
            station.iconUrl = object.getString("icon_url");
            station.address = object.getString("address");
            station.longitude = object.optDouble("longitude", -1);
            station.latitude = object.optDouble("latitude", -1);
            station.serviceLines = object.optString("service_lines", null);
            station.contactName = object.getString("contact_name");
            station.contactPhone = object.getString("contact_phonenumber");
        } catch (Exception e) {
            Logger.error(e);
            station = null;
        }
        return station;
    }

    public String getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getServiceLines() {
        return serviceLines;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}

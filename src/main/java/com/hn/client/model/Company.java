/*
 * Holds a company profile that parse reads from JSON. The photo url and key are optional, and the
 * six text fields are required. A missing required field, or a photo url and key where only one is
 * empty, makes parse log the error and return null instead of a partly filled object.
 */
package com.hn.client.model;

import org.json.JSONObject;

import com.hn.log.Logger;
import com.hn.util.StringUtils;

public class Company {
    public String headPhotoUrl;
    public String headPhotoKey;
    public String displayName;
    public String address;
    public String contactName;
    public String contactPhone;
    public String serviceLines;
    public String description;

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getHeadPhotoKey() {
        return headPhotoKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public String getServiceLines() {
        return serviceLines;
    }

    public static Company parse(JSONObject object) {
        Company c = null;
        try {
            c = new Company();
            c.headPhotoUrl = object.optString("head_photo_url", null);
            c.headPhotoKey = object.optString("head_photo_key", null);
            // getString throws on a missing key, so from here on any absent field aborts the
            // parse. Some JSON keys differ from the field names, for example contact_phonenumber
            // and desc.
            c.displayName = object.getString("display_name");
            c.address = object.getString("address");
            c.contactName = object.getString("contact_name");
            c.contactPhone = object.getString("contact_phonenumber");
            c.serviceLines = object.getString("service_lines");
            c.description = object.getString("desc");
            if (StringUtils.isEmpty(c.headPhotoUrl) != StringUtils.isEmpty(c.headPhotoKey)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            Logger.error(e);
            c = null;
        }
        return c;
    }

}

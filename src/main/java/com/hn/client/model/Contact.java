/*
 * Represents a contact read from JSON by parse, which requires id, user_id, name and phonenumber;
 * a missing key makes it log the error and return null. The class is Serializable and its fields
 * are all Strings, so standard Java serialization can write it.
 */
package com.hn.client.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.hn.log.Logger;

public class Contact implements Serializable {

    private String contactId;
    private String userId;
    private String name;
    private String phone;

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public static Contact parse(JSONObject object) {
        Contact c = null;
        try {
            c = new Contact();
            c.contactId = object.getString("id");
            c.userId = object.getString("user_id");
            c.name = object.getString("name");
            c.phone = object.getString("phonenumber");
        } catch (Exception e) {
            Logger.error(e);
            c = null;
        }
        return c;
    }

}

package com.teltenor.model;

import java.io.Serializable;

/**
 * Its fields are reused by the subscription list: code is matched against the user id, phone
 * selects the type icon, and date holds a return fraction.
 */
public final class Subscription implements Serializable {

    private String code;

    private String name;

    /**
     * "1", "2" and "3" select an icon, "0" shows "--", and any other value is shown as text.
     */
    private String phone;

    private String date;

    /**
     * In the history list, 1 means already subscribed and 0 means not subscribed.
     */
    private int    status;

    public String getCode() {
        return code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }
}

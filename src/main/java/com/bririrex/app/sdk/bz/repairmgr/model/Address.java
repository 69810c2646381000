/*
 * Serializable holder for a shipping contact made of three public strings (address text, username
 * and phone), whose toString quotes each value, so a null field prints as 'null'.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class Address implements Serializable {

    private static final long serialVersionUID = -9095443289921597026L;
    public String address;
    public String username;
    public String phone;

    @Override
    public String toString() {
        return "Address{" +
                "address='" + address + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}

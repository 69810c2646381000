/*
 * Serializable result of RepairService.queryLogisticDetail(id): an int id, a code string and a
 * nested Address, whose own toString is embedded when this one prints.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class LogisticDetail implements Serializable {

    private static final long serialVersionUID = -5147459983676214291L;
    public int id;
    public String code;
    public Address address;

    @Override
    public String toString() {
        return "LogisticDetail{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", address=" + address +
                '}';
    }
}

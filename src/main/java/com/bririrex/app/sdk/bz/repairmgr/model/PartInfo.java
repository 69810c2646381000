/*
 * Serializable part entry with an int code, a count num and a name; toString prints code and num
 * only.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class PartInfo implements Serializable {

    private static final long serialVersionUID = 9168764608893265844L;

    public int code;
    public int num;
    public String name;

    @Override
    public String toString() {
        return "PartInfo{" +
                "code=" + code +
                ", num=" + num +
                '}';
    }
}

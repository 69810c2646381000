/*
 * Serializable holder for one accessory entry: an int code, a name, an int location and an sdSize
 * string, with a toString that prints all four fields.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class Accessories implements Serializable {

    private static final long serialVersionUID = -2420552448696818929L;
    public int code;
    public String name;
    public int location;
    public String sdSize;

    @Override
    public String toString() {
        return "Accessories{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", location=" + location +
                ", sdSize='" + sdSize + '\'' +
                '}';
    }
}

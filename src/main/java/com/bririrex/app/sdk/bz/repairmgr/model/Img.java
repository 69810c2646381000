/*
 * Serializable wrapper for one image path string, which RepairDetail keeps in a list of fault
 * images; the no-arg constructor leaves img null.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class Img implements Serializable {
    @Override
    public String toString() {
        return "Img{" +
                "img='" + img + '\'' +
                '}';
    }

    private static final long serialVersionUID = -1114483910866794599L;
    public String img;

    public Img() {

    }

    public Img(String img) {
        this.img = img;
    }
}

/*
 * Accessors shared by province, city and county entries: first letter, header flag and name.
 */
package com.bririrex.app.sdk.bz.devnet.model;

public interface AddrInterface {
     Character getFirstName();
     boolean isSpellHeader();
     String getCityName();
}

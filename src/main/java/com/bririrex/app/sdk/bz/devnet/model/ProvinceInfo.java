/*
 * A province entry whose getCityName returns provinceName, so it can share list code with the city
 * and county entries.
 */
package com.bririrex.app.sdk.bz.devnet.model;

public class ProvinceInfo implements AddrInterface ,Comparable<ProvinceInfo>{
    public int provinceId;
    public String provinceName;
    public Character firstLetter;
    public boolean isSpellHeader;
    
    @Override
    public Character getFirstName() {
        return firstLetter;
    }

    @Override
    public boolean isSpellHeader() {
        return isSpellHeader;
    }
    @Override
    public String getCityName() {
        return provinceName;
    }

    @Override
    public int compareTo(ProvinceInfo another) {
        // Orders by firstLetter alone; ties give 0, so provinceId never decides the order.
        if (another.firstLetter > this.firstLetter)
            return -1;
        else if (another.firstLetter < this.firstLetter)
            return 1;
        else
            return 0;
    }
}

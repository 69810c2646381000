/*
 * A city entry that can be sorted by its first letter and read through AddrInterface.
 */
package com.bririrex.app.sdk.bz.devnet.model;

public class CityInfo implements AddrInterface,Comparable<CityInfo>{
    public int cityId;
    public String cityName;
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
        return cityName;
    }

    @Override
    public int compareTo(CityInfo another) {
        // Compares only the firstLetter char values, so equal letters give 0 and neither cityId
        // nor cityName breaks the tie.
        if (another.firstLetter > this.firstLetter)
            return -1;
        else if (another.firstLetter < this.firstLetter)
            return 1;
        else
            return 0;
    }
}

/*
 * A county entry whose getCityName returns countyName, so it can share list code with the province
 * and city types.
 */
package com.bririrex.app.sdk.bz.devnet.model;

public class AreaInfo implements AddrInterface, Comparable<AreaInfo>{
    public int countyId;
    public String countyName;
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
        return countyName;
    }

    @Override
    public int compareTo(AreaInfo another) {
        // Orders by firstLetter only, so 'A' sorts before 'B'. Two entries with the same letter
        // compare as 0, and Collections.sort, being stable, keeps their input order.
        if (another.firstLetter > this.firstLetter)
            return -1;
        else if (another.firstLetter < this.firstLetter)
            return 1;
        else
            return 0;
    }
}

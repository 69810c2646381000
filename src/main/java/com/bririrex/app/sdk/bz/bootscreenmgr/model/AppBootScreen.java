/*
 * Data for a start-up ad, stored by AppBootScreenDao. It has a check of whether it should show
 * now, and an equality that compares the ad's content.
 */
package com.bririrex.app.sdk.bz.bootscreenmgr.model;

/**
 * The ad shown when the app starts: its image and link, for showTime s, from startTime to
 * endTime (ms); isUse 1 while the server offers it.
 */
public class AppBootScreen {

    public long id;
    public int showTime;
    public long startTime;
    public long endTime;
    public String adLink;
    public String adImage;
    public int isUse;
    public int resType;

    public boolean isNeedShow() {
        long now = System.currentTimeMillis();
        // Both ends of the window count: with startTime 1000 and endTime 2000 it shows at 1000 and
        // at 2000 but not at 2001. Any isUse other than 1 hides it.
        return isUse == 1 && now >= startTime && now <= endTime;
    }

    /** The same ad: all but id and isUse agree. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppBootScreen)) {
            return false;
        }
        AppBootScreen b = (AppBootScreen) o;
        return showTime == b.showTime && startTime == b.startTime && endTime == b.endTime && resType == b.resType
                && java.util.Objects.equals(adLink, b.adLink) && java.util.Objects.equals(adImage, b.adImage);
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, so equal ads hash alike.
        return java.util.Objects.hash(showTime, startTime, endTime, resType, adLink, adImage);
    }
}

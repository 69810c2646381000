/*
 * Tracks one device's live-video sharing session: elapsed time, data used and left, and the
 * current watchers. It also formats the elapsed time and data used for display.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The sharing of a device's live video: how long (ms), the flow used and left (bytes), the watchers. */
public class VodDevShareInfo {

    public long shareTimeDuration;
    public long currentUsed;
    public long currentSpareDataFlow;
    public int watchingNum;
    public int watchedTotalNum;
    /**
     * It is final and returned by reference, so callers change this same list and cleareLastState
     * empties it.
     */
    private final List<User> shareUserList = new ArrayList<>();

    public List<User> getShareUserList() {
        return shareUserList;
    }

    public void shareDurationAdd(long ms) {
        shareTimeDuration += ms;
    }

    /** A sharing ended: its time, flow and watchers start again. */
    public void cleareLastState() {
        // currentSpareDataFlow and watchedTotalNum keep their values.
        shareTimeDuration = 0;
        currentUsed = 0;
        watchingNum = 0;
        shareUserList.clear();
    }

    /** "hh:mm:ss" */
    public String getShareDurationStr() {
        long s = shareTimeDuration / 1000;
        // For example, 3,725,000 ms gives s = 3725 and prints as 01:02:05. Past 99 hours, the hour
        // field just grows wider.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** The flow used, in MB. */
    public String getFlowUsedStr() {
        // For example, 1,572,864 bytes prints as 1.50M.
        return String.format(Locale.US, "%.2fM", currentUsed / 1024.0 / 1024.0);
    }
}

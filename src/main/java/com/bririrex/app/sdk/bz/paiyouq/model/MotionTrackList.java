/*
 * Wraps the track lists that the server's track requests carry.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import java.util.List;

/** The body of the server's track requests: tracks, or the ids of tracks. */
public class MotionTrackList {

    public List<MotionTrack> motionTrackList;
    public List<Long> trackIdList;
}

/*
 * Pairs a track with the outcome code of an operation on it; LocalStoryService sends one for each
 * delayed server deletion.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

/** The result of an operation on a track (0 done). */
public class TrackOptResult {

    public int result;
    public MotionTrack track;
}

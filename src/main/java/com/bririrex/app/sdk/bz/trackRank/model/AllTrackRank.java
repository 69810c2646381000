package com.bririrex.app.sdk.bz.trackRank.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/** The user's and friends' rankings by mileage, time and score, as of createTime. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllTrackRank implements Serializable {

    private static final long serialVersionUID = 1L;

    public long createTime;
    public boolean isNoFriend;
    public List<MileageRank> mileageRank;
    public List<TimeRank> timeRank;
    public List<ScoreRank> scoreRank;
}

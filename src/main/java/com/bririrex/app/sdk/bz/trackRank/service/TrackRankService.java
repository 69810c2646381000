/*
 * Serves the drive rankings by passing each request to a TrackRankNao. That DAO is only created in
 * preInit, so preInit must run before getTrackRankFromNetwork or the call fails on a null rankNao.
 * init and initData do nothing here.
 */
package com.bririrex.app.sdk.bz.trackRank.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.trackRank.dao.TrackRankNao;
import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;
import com.bririrex.app.sdk.framework.AbsService;

/** The drive rankings of the user and friends, from the server. */
public class TrackRankService extends AbsService {

    private TrackRankNao rankNao;

    public TrackRankService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        rankNao = new TrackRankNao();
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
    }

    /** Null when the server gives none. */
    public AllTrackRank getTrackRankFromNetwork() {
        // Returns whatever queryRanks gives, unchanged, including null.
        return rankNao.queryRanks();
    }
}

package com.bririrex.app.sdk.bz.statistic.model;

public abstract class AbsStatisticInfo {
}

package com.bririrex.app.sdk.bz.statistic.model;

public class StatisticStatusInfo {
}

/*
 * Shared base fields of statistic records; a new record counts as pending upload because
 * isNeedUpload starts true.
 */
package com.bririrex.app.sdk.bz.statistic.model;

/** An item of the local statistics: its name, code and config type (app or device). */
public abstract class AbsStatisticInfo {

    /** The row of the local statistics table. */
    public int id;
    public String name;
    public int code;
    public int configType;
    /** Whether the item still has to be sent to the server. */
    public boolean isNeedUpload = true;
}

/*
 * Maps report type codes to their keys in the error-code table.
 */
package com.bririrex.app.sdk.bz.report.model;

/**
 * Types of traffic reports. The error-code table names a report type by its code: the low part
 * of a report key is the type (1 running a red light, 2 illegal parking).
 */
public class ReportTypeCode {

    public static final int OTHER = 0;

    /** The key of a report type in the error-code table. */
    public static int getKeyByTypeCode(int typeCode) {
        // The key is the code unchanged: type 2 gives key 2.
        return typeCode;
    }
}

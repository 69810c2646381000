package com.bririrex.app.sdk.provider.model;

/**
 * A column that a table update adds: its name, SQL type, and default (null for none), which is
 * written into the SQL as it is given.
 */
public class VColumn {
    public final String name;
    public final String dataType;
    public final Object dftValue;

    public VColumn(String name, String dataType, Object dftValue) {
        this.name = name;
        this.dataType = dataType;
        this.dftValue = dftValue;
    }
}

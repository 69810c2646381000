/*
 * An immutable column description whose text default is stored ready to paste into SQL.
 */
package com.bririrex.app.sdk.provider.model;

/**
 * A column that a table update adds: its name, SQL type, and default (null for none) as the SQL
 * literal that the update writes: a number as it is, a text quoted.
 */
public class VColumn {
    public final String name;
    public final String dataType;
    public final Object dftValue;

    public VColumn(String name, String dataType, Object dftValue) {
        this.name = name;
        this.dataType = dataType;
        // A quote is doubled to stay inside the literal: it's becomes 'it''s'; numbers and null
        // stay as given.
        this.dftValue = dftValue instanceof String ? "'" + ((String) dftValue).replace("'", "''") + "'" : dftValue;
    }
}

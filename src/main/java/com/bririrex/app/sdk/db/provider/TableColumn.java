/*
 * Lets the VProvider tables declare columns with VColumn's name, type and quoted default, adding
 * nothing of its own.
 */
package com.bririrex.app.sdk.db.provider;

import com.bririrex.app.sdk.provider.model.VColumn;

/**
 * A column of a VProvider table: the same as the VYProvider tables' VColumn.
 */
public class TableColumn extends VColumn {
    public TableColumn(String name, String dataType, Object dftValue) {
        super(name, dataType, dftValue);
    }
}

/*
 * Gives every stored row object its one shared field, the id.
 */
package com.bririrex.app.sdk.db.provider;

/**
 * A row of a BaseTable: _id is its rowid, 0 or less before it is inserted.
 */
public class BaseEntity {
    public long _id;
}

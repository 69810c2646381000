/*
 * Base for typed data-access classes that reach the provider through the app's ContentResolver:
 * subclasses implement insert, update and queryAll, and both id helpers share queryLong, which
 * reads the first row's first column.
 */
package com.bririrex.app.sdk.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

/**
 * Base of the tables that VYProvider serves: each writes and reads its objects through the
 * provider's Uri for it.
 */
public abstract class DbDao<T> {
    protected static final String TAG = "DbDao";

    protected final Context mContext;

    public DbDao(Context context) {
        this.mContext = context;
    }

    public abstract void insert(T data);

    public abstract int update(T data);

    public abstract List<T> queryAll();

    /**
     * The rowid of the last row inserted on the provider's connection, -1 when it cannot be read.
     */
    public long queryLastInsertRowid(Uri uri) {
        return queryLong(uri, "last_insert_rowid()", null);
    }

    /**
     * The largest _id of the table, -1 when it is empty.
     */
    public long queryMaxRowid(Uri uri) {
        // The LIMIT rides inside the sort order: ids 3, 7 and 5 sort to 7 first, and only that row
        // is returned.
        return queryLong(uri, BaseColumns._ID, BaseColumns._ID + " desc limit 0, 1");
    }

    private long queryLong(Uri uri, String column, String sortOrder) {
        long id = -1;
        // A null cursor or one with no rows leaves -1.
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{column}, null, null, sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                // Closed in finally so a failing getLong does not leak the cursor.
                cursor.close();
            }
        }
        return id;
    }
}

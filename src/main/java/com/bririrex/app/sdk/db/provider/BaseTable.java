/*
 * Generic base for a table served by VProvider. A subclass supplies the name, version, columns and
 * the mapping between rows and entities, and this class builds the URI, MIME types and create
 * statement, then registers the table. Registration happens in the constructor, so creating an
 * instance creates or upgrades the table. Every read and write goes through the context's
 * ContentResolver against CONTENT_URI, and single entities are matched by _id.
 */
package com.bririrex.app.sdk.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTable<T extends BaseEntity> implements BaseColumns {
    /**
     * 表的当前版本
     */
    protected abstract int getTableVersion();

    /**
     * 表的命名，要唯一，无特殊符号，需大于6个字母
     *
     * @see BaseTable#validate
     */
    protected abstract String getTableName();

    /**
     * 表更新时，所有未添加的新列
     */
    protected abstract List getColumns();

    /**
     * Must read the row at the cursor's current position without moving the cursor, because the
     * query helpers advance it themselves.
     */
    protected abstract BaseEntity fromCursor(Cursor cr);

    protected abstract ContentValues toValues(BaseEntity entity);

    public final Context mContext;

    public final Uri CONTENT_URI;

    final int tableVersion;
    final String tableName;
    final String tablePath;
    final String tablePathItem;
    final String contentType;
    final String contentItemType;
    final String createTableSql;

    /**
     * getTableName and getTableVersion are called from here, before a subclass's own fields are
     * assigned, so their results must not rely on those fields.
     */
    public BaseTable(Context mContext) {
        this.mContext = mContext;
        this.tableName = getTableName();
        this.tableVersion = getTableVersion();
        this.validate();

        // initialize must run first because it sets VProvider.baseUri, which CONTENT_URI is built
        // from.
        VProvider.initialize(mContext);

        CONTENT_URI = VProvider.baseUri.buildUpon().appendPath(tableName).build();
        tablePath = tableName;
        tablePathItem = tablePath + "/*";

        contentType = "vnd.android.cursor.dir/vnd.beltetix.sdk." + tablePath;
        contentItemType = "vnd.android.cursor.item/vnd.beltetix.sdk." + tablePath;
        // The created table holds only _id. Every other column comes from getColumns through
        // ProviderDbHelper.addColumns during registration, so getColumns must list all columns,
        // even for version 1.
        createTableSql = "CREATE TABLE " + tablePath + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT)";

        // Registration reads tableName, tableVersion, the paths, the MIME types and
        // createTableSql, so it stays last, after all of them are set.
        VProvider.register(this);
    }

    private final ContentResolver getResolver() {
        return mContext.getContentResolver();
    }

    private void validate() {
        // A null name or one shorter than 7 characters is rejected, and so is a version below 1.
        // The master table starts every row at version 0, and only a higher version makes register
        // create the table.
        if (tableName == null || tableName.length() < 7)
            throw new IllegalArgumentException("table name length must be >= 6.");
        if (tableVersion < 1)
            throw new IllegalArgumentException("table version must be >= 1, was 0.");
    }

    /**
     * Sets entity._id from the Uri returned by the insert and returns that id.
     */
    public long insert(T entity) {
        // VProvider.insert returns CONTENT_URI with the new row id appended, for example
        // <table>/12, and parseId reads that last segment, giving 12. A null Uri stores -1
        // instead.
        Uri uri = insert(toValues(entity));
        // The id comes from the returned Uri of this insert.
        return entity._id = (uri == null ? -1 : ContentUris.parseId(uri));
    }

    public final Uri insert(ContentValues values) {
        return getResolver().insert(CONTENT_URI, values);
    }

    public final int delete(String selection, String[] selectionArgs) {
        return getResolver().delete(CONTENT_URI, selection, selectionArgs);
    }

    public int deleteById(long id) {
        return mContext.
                getContentResolver().
                delete(CONTENT_URI, _ID + "=?", new String[]{id + ""});
    }

    public final int update(T entity, String selection,
                            String[] selectionArgs) {
        return getResolver().update(CONTENT_URI, toValues(entity), selection,
                selectionArgs);
    }

    /**
     * Matches on the entity's current _id, so an entity whose _id matches no row updates nothing
     * and returns 0.
     */
    public final int update(T entity) {
        return update(entity, _ID + "=?", new String[]{String.valueOf(entity._id)});
    }

    public final Cursor query(String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        return getResolver().query(CONTENT_URI, projection, selection,
                selectionArgs, sortOrder);
    }

    public List<T> queryAll() {
        return query(null, null, null);
    }

    public final T queryById(long id) {
        Cursor cursor = query(null, _ID + "=?", new String[]{String.valueOf(id)}, null);
        try {
            // Only the first matching row is read, and the finally block closes the cursor even if
            // fromCursor throws.
            if (cursor != null && cursor.moveToNext()) {
                return (T) fromCursor(cursor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public final List<T> query(
            String selection, String[] selectionArgs, String sortOrder) {
        List<T> results = new ArrayList<T>();
        Cursor cr = query(null, selection, selectionArgs, sortOrder);
        if (cr != null) {
            while (cr.moveToNext()) {
                results.add((T) fromCursor(cr));
            }
            cr.close();
        }
        return results;
    }

    public final void updateAll(List<T> entities) {
        if (entities != null && entities.size() > 0) {
            for (T entity : entities) {
                // Ids above 0 are treated as stored rows and updated. Anything else is inserted,
                // which also writes the new id back into the entity.
                if (entity._id > 0) {
                    update(entity, _ID + "=?", new String[]{"" + entity._id});
                } else {
                    insert(entity);
                }
            }
        }
    }

    public final long queryLastInsertRowid() {
        long id = -1;
        // Selecting last_insert_rowid() from the table returns one row per table row, so an empty
        // table gives no row and the result stays -1.
        Cursor cursor = query(new String[]{"last_insert_rowid()"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    public final long queryMaxRowid() {
        long id = -1;
        // The sort text orders by _id descending and carries a one-row limit, so the first row
        // holds the largest _id. The result is -1 when the table is empty.
        Cursor cursor = query(new String[]{_ID}, null, null, _ID + " desc limit 0, 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    public final long queryCount() {
        long count = 0;
        Cursor cursor = query(new String[]{"count(*) as my_number"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getLong(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
}

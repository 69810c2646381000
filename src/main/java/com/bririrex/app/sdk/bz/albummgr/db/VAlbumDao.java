/*
 * Maps VAlbum objects to and from the album table behind CONTENT_URI through the content resolver.
 * Every read goes through query, which sorts rows by _ID and turns the cursor into albums with
 * unpackData. insert and update write the same three columns and keep VAlbum's registry in step
 * with what they store. A new album learns its id from queryLastInsertRowid right after the
 * insert.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The local albums (one per device, named by its bssid in devName), through the content
 * provider. A stored album is registered with VAlbum, so files find it by device.
 */
public class VAlbumDao extends DbDao<VAlbum> {
    public static final String PATH = "valbum";
    public static final String PATH_ITEM = "valbum/*";
    /**
     * Every query, insert and update here goes to this uri, and row ids travel in the selection
     * rather than in the path.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.valbum";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.valbum";

    public static final String ALBUM_NAME = "album_name";
    public static final String DEVICE_NAME = "device_name";
    public static final String DATE = "create_date";

    /** No column was added to the table after its first version. */
    public static List<VColumn> getNewAddColumns() {
        return null;
    }

    public VAlbumDao(Context context) {
        super(context);
    }

    /**
     * Reads every row into a new VAlbum and closes the cursor when done. A null cursor, which the
     * resolver may return, gives an empty list rather than null.
     */
    private List<VAlbum> unpackData(Cursor cursor) {
        List<VAlbum> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VAlbum album = new VAlbum();
                album.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                album.name = cursor.getString(cursor.getColumnIndex(ALBUM_NAME));
                album.devName = cursor.getString(cursor.getColumnIndex(DEVICE_NAME));
                album.createTime = cursor.getLong(cursor.getColumnIndex(DATE));
                list.add(album);
            }
            cursor.close();
        }
        return list;
    }

    private List<VAlbum> query(String selection, String[] args) {
        // A null projection returns all columns, which unpackData reads by name, and the rows come
        // back in ascending id order.
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, selection, args, BaseColumns._ID));
    }

    /** Stores the album, which takes its row id and is registered with VAlbum. */
    @Override
    public void insert(VAlbum album) {
        ContentValues values = new ContentValues();
        values.put(ALBUM_NAME, album.name);
        values.put(DEVICE_NAME, album.devName);
        values.put(DATE, album.createTime);
        mContext.getContentResolver().insert(CONTENT_URI, values);
        // The resolver's insert result is not used; the id is read back instead, so this must
        // follow the insert directly. The long rowid is narrowed to fit the int id.
        album.id = (int) queryLastInsertRowid(CONTENT_URI);
        VAlbum.putAlbum(album);
    }

    @Override
    public int update(VAlbum album) {
        ContentValues values = new ContentValues();
        values.put(ALBUM_NAME, album.name);
        values.put(DEVICE_NAME, album.devName);
        values.put(DATE, album.createTime);
        // The registry is updated before the row, so it holds the new values even when no row has
        // this id. The result is the number of rows changed, 0 for an unknown id.
        VAlbum.putAlbum(album);
        return mContext.getContentResolver().update(CONTENT_URI, values, BaseColumns._ID + "=?",
                new String[] { String.valueOf(album.id) });
    }

    @Override
    public List<VAlbum> queryAll() {
        return query(null, null);
    }

    /** The albums of a device (its bssid). */
    public List<VAlbum> queryByDevName(String devName) {
        return query(DEVICE_NAME + "=?", new String[] { String.valueOf(devName) });
    }

    public List<VAlbum> queryById(int id) {
        return query(BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
    }

    /**
     * Returns null when no row has the id, otherwise the first album of the id-sorted list.
     */
    public VAlbum queryFirstById(int id) {
        List<VAlbum> list = queryById(id);
        return list.isEmpty() ? null : list.get(0);
    }
}

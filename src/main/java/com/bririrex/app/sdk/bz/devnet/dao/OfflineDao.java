/*
 * Stores and reads offline key/value records through a content provider at CONTENT_URI, converting
 * OfflineData objects to ContentValues rows and Cursor rows back to objects. The table is created
 * with only an _id column, while the time, key and value columns are listed separately by
 * getNewAddColumns. save looks up the newest row for a key, then updates that row by _id or
 * inserts a new one, and insert reads the new row id back into the model.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.devnet.model.OfflineData;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

public class OfflineDao extends DbDao<OfflineData> {
    public static final String PATH = "svrofflinedata";
    public static final String PATH_ITEM = PATH+"/*";
    public static final Uri CONTENT_URI =VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.svrofflinedata";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.svrofflinedata";

    /** 列名定义*/
    private static final String COLUMN_TIME = "update_time";
    private static final String COLUMN_KEY = "unique_key";
    private static final String COLUMN_VALUE = "last_value";

    /**
     * Only _id is defined here; the three data columns come from getNewAddColumns.
     */
    public final static String CREATE_SQL="CREATE TABLE "+PATH
            +" (_id INTEGER PRIMARY KEY AUTOINCREMENT)";

    public OfflineDao(Context act) {
        super(act);
    }

    public static List<VColumn> getNewAddColumns() {
        List<VColumn> olds = new ArrayList<VColumn>();
        olds.add(new VColumn(COLUMN_TIME, "BIGINT", null));

        olds.add(new VColumn(COLUMN_KEY, "VARCHAR", null));
        olds.add(new VColumn(COLUMN_VALUE, "VARCHAR", null));
        return olds ;
    }

    private ContentValues packData(OfflineData m) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, m.time);
        values.put(COLUMN_KEY, m.key);
        values.put(COLUMN_VALUE, m.value);
        return values;
    }

    /**
     * Columns are looked up by name for each row; with isOnece true the loop stops after the first
     * row. A null cursor gives an empty list, and a non-null cursor is closed once rows are read.
     */
    private List<OfflineData> unpackData(Cursor cur,boolean isOnece) {
        List<OfflineData> adls = new ArrayList<OfflineData>();

        if(cur != null){
            while(cur.moveToNext()){
                OfflineData m = new OfflineData();
                m.id=cur.getInt(cur.getColumnIndex("_id"));
                m.time = cur.getLong(cur.getColumnIndex(COLUMN_TIME));
                m.key=cur.getString(cur.getColumnIndex(COLUMN_KEY));
                m.value=cur.getString(cur.getColumnIndex(COLUMN_VALUE));
                adls.add(m);
                if(isOnece) {
                    break;
                }
            }
            cur.close();
        }

        return adls;
    }

    /**
     * 根据key查询单个数据
     * @param uid
     */
    public OfflineData findOne(String uid) {
        ContentResolver resolver=mContext.getContentResolver();
        // Sorting by _id descending means that if several rows share a key, the single row kept is
        // the most recently inserted one.
        Cursor cursor = resolver.query(CONTENT_URI, null,   COLUMN_KEY+"=?",
                new String[]{uid},"_id desc");
        List<OfflineData> data=unpackData(cursor,true);
        // Returns null when no row has this key.
        return (data==null || data.isEmpty())?null:data.get(0);
    }

    /**
     * 查询全部数据
     */
    @Override
    public List<OfflineData> queryAll() {
        ContentResolver resolver=mContext.getContentResolver();
        Cursor cursor=resolver.query(CONTENT_URI, null, null,null,null);
        return unpackData(cursor,false);
    }

    /**
     * 保存数据
     * @param mdl
     * 根据是数据是否存在来决定更新插入
     */
    public void save(OfflineData mdl) {
        // Copying the stored id makes update target that existing row; with duplicate keys, only
        // the newest row is changed.
        OfflineData dbmdl = findOne(mdl.key);
        if(dbmdl!=null) {
            mdl.id = dbmdl.id;
            update(mdl);
        } else {
            insert(mdl);
        }
    }

    /**
     * 插入数据
     * @param mdl
     */
    @Override
    public void insert(OfflineData mdl) {
        ContentResolver resolver=mContext.getContentResolver();
        resolver.insert(CONTENT_URI, packData(mdl));
        // The new row id is fetched with queryLastInsertRowid and narrowed to int.
        mdl.id=(int) queryLastInsertRowid(CONTENT_URI);
    }

    /**
     * 更新数据
     * @param mdl
     */
    @Override
    public int update(OfflineData mdl) {
        ContentResolver resolver=mContext.getContentResolver();
        // Matches on _id only, so mdl.id must already hold the row id. Returns the number of rows
        // changed, which is 0 if no row has that id.
        return resolver.update(CONTENT_URI, packData(mdl), "_id=?", new String[]{mdl.id+""});
    }
}

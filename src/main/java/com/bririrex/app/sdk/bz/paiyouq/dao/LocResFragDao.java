/*
 * Stores local Resfrag records in the story table through the app's content provider, each linked
 * by track_id to a track read through LocTrackDao. Every read builds its objects with newOneObj.
 * When a linked track's creation time differs from the stored create_time, newOneObj overwrites
 * that time in the object and in the database, so reads can also write. Most listings filter rows
 * by an is_deleted flag and a track file size threshold, while the delete methods remove rows
 * outright; deleting by track id also flags the track itself.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

public class LocResFragDao extends DbDao<Resfrag> {
    /** 表列库 */
    public static final String TITLE = "title";
    public static final String DES = "des";
    public static final String CREATE_TIME = "create_time";
    public static final String LOCATION = "location";
    public static final String ENSHIRE_COUNT = "enshrineCount";
    public static final String TRACK_ID = "track_id";
    /**
     * is_deleted is not in CREATE_SQL and comes only from the upgrade column list; it is stored as
     * TINYINT, where 1 means deleted.
     */
    public static final String IS_DELETED = "is_deleted";
    public static final String TRACK_FILE_SIZE = "track_file_size";

    /**
     * story serves both as the table name in CREATE_SQL and as the path segment of CONTENT_URI.
     */
    public static final String PATH = "story";
    public static final String PATH_ITEM = "story/*";

    public static final Uri CONTENT_URI =
            VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.vy.app.story";

    public static final String CONTENT_ITEM_TYPE =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.vy.app.story";

    // Create table SQL
    public static final String CREATE_SQL = "CREATE TABLE " + PATH + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TITLE + " VARCHAR,"
            + DES + " VARCHAR,"
            + ENSHIRE_COUNT + " BIGINT,"
            + CREATE_TIME + " BIGINT,"
            + TRACK_ID + " BIGINT,"
            + TRACK_FILE_SIZE + " BIGINT,"
            + LOCATION + " VARCHAR)";

    /**
     * Built from the same context in the constructor; newOneObj uses it to load the linked track,
     * and deleteResfragByTrackId uses it to flag that track deleted.
     */
    private LocTrackDao trackDao;
    public LocResFragDao(Context context) {
        super(context);
        trackDao = new LocTrackDao(context);
    }

    // 数据库升级时新增的列
    public static List<VColumn> getNewAddColumns() {
        // Columns added on a database upgrade; is_deleted appears only here, while track_file_size
        // is also in CREATE_SQL.
        List<VColumn> list = new ArrayList<>();
        list.add(new VColumn(IS_DELETED, "TINYINT", 0));
        list.add(new VColumn(TRACK_FILE_SIZE, "BIGINT", 0));
        return list;
    }

    /**
     * Maps the cursor's current row to a Resfrag, reading each column by name, so the cursor must
     * already be positioned on a row.
     */
    private Resfrag newOneObj(Cursor cursor){
        Resfrag item = new Resfrag();
        item.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        item.title = cursor.getString(cursor.getColumnIndex(TITLE));
        item.des = cursor.getString(cursor.getColumnIndex(DES));
        item.enshrineCount = cursor.getLong(cursor.getColumnIndex(ENSHIRE_COUNT));
        item.commitDate = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
        item.location = cursor.getString(cursor.getColumnIndex(LOCATION));
        // Only the stored value 1 counts as deleted; 0 or any other value reads as false.
        item.isDeleted = cursor.getInt(cursor.getColumnIndex(IS_DELETED))==1;
        item.trackFileSize = cursor.getLong(cursor.getColumnIndex(TRACK_FILE_SIZE));
        long trackId = cursor.getLong(cursor.getColumnIndex(TRACK_ID));
        // A non-positive track id means no linked track, so no track is loaded for this row.
        if(trackId>0){
            item.track = trackDao.queryById(trackId);
            // The track's createTime wins. If a row stores 1000 but its track says 2000,
            // commitDate becomes 2000 and the row is updated by id, so the next read finds the two
            // equal and writes nothing.
            if(item.track != null&&item.track.createTime != item.commitDate) {
                // 以轨迹的创建时间为准，并回写数据库
                item.commitDate = item.track.createTime;
                ContentValues values = new ContentValues();
                values.put(CREATE_TIME, item.commitDate);
                mContext.getContentResolver().update(CONTENT_URI, values, BaseColumns._ID + "=?",
                        new String[] { "" + item.id });
            }
        }
        return item;
    }

    /**
     * <p>Description: 查询所有</p>
     */
    @Override
    public List<Resfrag> queryAll() {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        List<Resfrag> trackList = new ArrayList<Resfrag>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                trackList.add(newOneObj(cursor));
            }
            cursor.close();
        }
        return trackList;
    }

    /**
     * <p>Description: 查询所有未被删除的</p>
     */
    public List<Resfrag> queryAllUndelete(long singlFileSize) {
        // Keeps rows whose is_deleted is 0 and whose track_file_size is strictly above the
        // threshold: with 1024, a 2048 row is kept and a 1024 row is dropped. queryUndeleteCount
        // uses the same filter, so the two agree.
        String where = IS_DELETED+"=? and "+ TRACK_FILE_SIZE+">?";
        String wheres[] = { "0",""+singlFileSize };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, wheres, CREATE_TIME +" desc");
        List<Resfrag> trackList = new ArrayList<Resfrag>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                trackList.add(newOneObj(cursor));
            }
            cursor.close();
        }
        return trackList;
    }

    public Resfrag queryByTrackId(long trackId) {
        String where = TRACK_ID+"=?";
        String wheres[] = { ""+trackId };
        // The limit is appended to the sort order, so at most the newest row for this track id
        // comes back, whatever its is_deleted flag; the result is null if none match.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, wheres, CREATE_TIME +" desc limit 0, 1");
        Resfrag item = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                item = newOneObj(cursor);
            }
            cursor.close();
        }
        return item;
    }

    public Resfrag queryLast() {
        String where = IS_DELETED+"=?";
        String wheres[] = { "0" };
        // Uses the same limit with an is_deleted filter, so the loop sees at most one row and
        // returns the newest undeleted record, or null.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, wheres, CREATE_TIME +" desc limit 0, 1");
        Resfrag trackList = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                trackList = newOneObj(cursor);
            }
            cursor.close();
        }
        return trackList;
    }

    /**
     * <p>Description: 查询所有未被删除的数量</p>
     */
    public int queryUndeleteCount(long singlFileSize) {
        int count = 0;
        String columns[] = {"count(*) as my_number"};//其中"as"后字符串可自己任意设置,方便取值即可
        String where = IS_DELETED+"=? and "+ TRACK_FILE_SIZE+">?";
        String wheres[] = { "0",""+singlFileSize };
        // The projection replaces the columns with a single count(*) row, read through its alias;
        // a null cursor leaves the count at 0.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, columns, where, wheres, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public int deleteResfragById(long fragId) {
        String where = BaseColumns._ID + "=?";
        String[] selectionArgs = { "" + fragId };
        // Deletes the row outright rather than setting is_deleted, and returns the number of rows
        // removed, which is 0 if the id is absent.
        return mContext.getContentResolver().delete(CONTENT_URI, where, selectionArgs);
    }

    public int deleteResfragByTrackId(long trackId) {
        // The track is flagged deleted before any rows are removed, even when no story row
        // references it.
        trackDao.updateDeleteTag(trackId, true);
        String where = TRACK_ID + "=?";
        String[] selectionArgs = { "" + trackId };
        return mContext.getContentResolver().delete(CONTENT_URI, where, selectionArgs);
    }

    /**
     * 更新点赞
     */
    public int updateEnshireCount(Resfrag item) {
        // Writes only the count column and leaves every other field of the row as stored.
        ContentValues values = new ContentValues();
        values.put(ENSHIRE_COUNT, item.enshrineCount);
        String where = BaseColumns._ID + "=?";
        String[] selectionArgs = { "" + item.id };
        return mContext.getContentResolver().update(CONTENT_URI, values, where, selectionArgs);
    }

    /* (non-Javadoc)
     * @see com.bririrex.app.sdk.provider.DbDao#insert(java.lang.Object)
     */
    @Override
    public void insert(Resfrag item) {
        ContentValues values = new ContentValues();
        values.put(TITLE, item.title);
        values.put(DES, item.des);
        values.put(ENSHIRE_COUNT, item.enshrineCount);
        values.put(CREATE_TIME, item.commitDate);
        values.put(LOCATION, item.location);
        values.put(IS_DELETED, item.isDeleted?1:0);
        values.put(TRACK_FILE_SIZE, item.trackFileSize);
        // track_id is written only for a track with a positive id; otherwise the column is left
        // out of the insert.
        if(item.track != null&&item.track.id>0){
            values.put(TRACK_ID, item.track.id);
        }
        mContext.getContentResolver().insert(CONTENT_URI, values);
        // The new row's id is read back by a separate query after the insert and stored on the
        // item.
        item.id = queryLastInsertRowid(CONTENT_URI);
    }

    /* (non-Javadoc)
     * @see com.bririrex.app.sdk.provider.DbDao#update(java.lang.Object)
     */
    @Override
    public int update(Resfrag item) {
        // Rewrites every column except track_id, matched by row id, so the link to the track
        // cannot be changed here; returns the number of rows updated.
        ContentValues values = new ContentValues();
        values.put(TITLE, item.title);
        values.put(DES, item.des);
        values.put(ENSHIRE_COUNT, item.enshrineCount);
        values.put(CREATE_TIME, item.commitDate);
        values.put(LOCATION, item.location);
        values.put(IS_DELETED, item.isDeleted?1:0);
        values.put(TRACK_FILE_SIZE, item.trackFileSize);
        String where = BaseColumns._ID + "=?";
        String[] selectionArgs = { "" + item.id };
        return mContext.getContentResolver().update(CONTENT_URI, values, where, selectionArgs);
    }
}

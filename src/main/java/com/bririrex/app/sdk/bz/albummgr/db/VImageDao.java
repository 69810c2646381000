/*
 * Stores and reads file records for the album manager through the app's content provider at
 * CONTENT_URI, mapping VImage fields to the columns named by the constants here. The list and
 * single-item queries build a selection with "?" placeholders and string arguments. They pass an
 * ORDER BY string that may carry an SQL "limit" clause, and turn the cursor into VImage objects
 * through unpackData. unpackData drops rows with empty or backup paths and, when asked, rows whose
 * file is missing on disk. Removal is either a soft flag set by updateDeleteFlag or a real row
 * delete; deleteImageByFilePath also asks the system media scanner to refresh the path. Boolean
 * fields are stored as 1 or 0 and read back as true only for 1.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.sharedata.VSingleFile;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VImageDao extends DbDao<VImage> {

    /**
     * Built from the provider's base URI plus PATH. Every insert, query, update and delete in this
     * class goes to this one URI, and only the selections choose the rows.
     */
    public static final Uri            CONTENT_URI            = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(VImageDao.PATH).build();
    /**
     * MIME type strings in the Android cursor dir/item form; no method in this class reads them.
     */
    public static final String         CONTENT_TYPE           = "vnd.android.cursor.dir/vnd.vy.app.vimage";
    public static final String         CONTENT_ITEM_TYPE      = "vnd.android.cursor.item/vnd.vy.app.vimage";

    public static final String         PATH                   = "vimage";
    /**
     * Matches one further segment after "vimage", the single-item form of PATH.
     */
    public static final String         PATH_ITEM              = "vimage/*";

    /**
     * Each constant below is the literal column key written by insert and update and read by
     * unpackData, so changing a value changes the stored column name, not only the Java name.
     */
    public static final String         ATTACH_IMG_NAME        = "attachImgName";
    public static final String         ATTACH_VIDEO_NAME      = "attachVideoName";
    public static final String         REMOTE_URL             = "remote_url";
    public static final String         DES                    = "des";
    public static final String         ATTACH_THUM_URL        = "attach_thum_url";
    public static final String         FILE_PATH              = "file_path";
    public static final String         FILE_SIZE              = "file_size";
    public static final String         FILE_TYPE              = "file_type";
    /**
     * Holds VImage.albumsId; every album-scoped query binds the album as a decimal string against
     * this column.
     */
    public static final String         FILE_ALBUM             = "album_id";
    public static final String         FILE_STORY             = "story_id";
    /**
     * The flag columns from here through is_down_finish are written from VImage booleans as 1 or 0
     * and read back as true only when the stored value is exactly 1.
     */
    public static final String         IS_NEW                 = "is_new";
    public static final String         IS_FAVE                = "fave";                     // 收藏
    public static final String         IS_DELETE              = "is_deleted";             // 已删除
    public static final String         IS_DOWN_FINISH         = "is_down_finish";         // 下载完成
    /**
     * Location and both coordinates are stored as text, and queryGpsImg and queryByAttachVideoPath
     * compare them as strings, not numbers.
     */
    public static final String         LOCATION               = "location";
    public static final String         LONGITUDE              = "longitude";
    public static final String         LATITUDE               = "latitude";
    /**
     * create_date is the ordering key of the queries that pass a sort order and the exact-match
     * key of queryOneExistByCreatTime.
     */
    public static final String         DATE                   = "create_date";
    public static final String         IS_ASSOCIATE_FILE      = "is_associate_file";
    public static final String         CLOUD_ALBUM_ID         = "cloud_album_id";
    //@formatter:off
    public static final String         CREATE_SQL             = "CREATE TABLE " + PATH + " (_id INTEGER PRIMARY KEY"
                                                                    + " AUTOINCREMENT," + FILE_PATH + " VARCHAR"
                                                                    + "," + FILE_SIZE + " BIGINT" + "," + FILE_TYPE + " TINYINT"
                                                                    + "," + FILE_ALBUM + " TINYINT" + "," + FILE_STORY + " TINYINT"
                                                                    + "," + IS_NEW + " TINYINT" + "," + IS_FAVE + " TINYINT" + ","
                                                                    + IS_DELETE + " TINYINT," + IS_DOWN_FINISH + " TINYINT," + LOCATION + " VARCHAR"
                                                                    + "," + LONGITUDE + " VARCHAR" + "," + LATITUDE + " VARCHAR"
                                                                    + "," + DATE + " BIGINT" +  "," + DES + " VARCHAR"+ "," + ATTACH_VIDEO_NAME + " VARCHAR)";
    //@formatter:on

    public static List<VColumn> getNewAddColumns() {
        // Lists columns with SQL type and default value, null or 0 for is_associate_file and
        // cloud_album_id. Five of them (remote_url, attachImgName, is_associate_file,
        // attach_thum_url, cloud_album_id) are absent from CREATE_SQL, yet insert, both update
        // methods and unpackData use them, so a table made only from CREATE_SQL lacks columns
        // those methods need. story_id and des appear in both places.
        List<VColumn> columns = new ArrayList<VColumn>();
        columns.add(new VColumn(FILE_STORY, "TINYINT", null));
        columns.add(new VColumn(DES, "VARCHAR", null));
        columns.add(new VColumn(REMOTE_URL, "VARCHAR", null));
        columns.add(new VColumn(ATTACH_IMG_NAME, "VARCHAR", null));
        columns.add(new VColumn(IS_ASSOCIATE_FILE, "TINYINT", 0));
        columns.add(new VColumn(ATTACH_THUM_URL, "VARCHAR", null));
        columns.add(new VColumn(CLOUD_ALBUM_ID, "BIGINT", 0));
        return columns;
    }

    /**
     * The inherited mContext is the source of the ContentResolver for every call in this class.
     */
    public VImageDao(Context context) {
        super(context);
    }

    @Override
    public void insert(VImage sdImage) {
        // The plain insert skips the id read-back, so the passed VImage keeps whatever id it had.
        insert(sdImage, false);
    }

    public void insert(VImage sdImage, boolean queryId) {

        // Writes every mapped field, including the columns listed only in getNewAddColumns; _id is
        // left to the table's AUTOINCREMENT.
        ContentValues values = new ContentValues();
        values.put(FILE_PATH, sdImage.localUrl);
        values.put(FILE_SIZE, sdImage.fileSize);
        values.put(FILE_TYPE, sdImage.type);
        values.put(FILE_ALBUM, sdImage.albumsId);
        values.put(FILE_STORY, sdImage.storyId);
        values.put(IS_NEW, sdImage.isNew ? 1 : 0);
        values.put(IS_FAVE, sdImage.isFave ? 1 : 0);
        values.put(IS_DELETE, sdImage.isDeleted ? 1 : 0);
        values.put(IS_DOWN_FINISH, sdImage.isDownFinish ? 1 : 0);
        values.put(LOCATION, sdImage.location);
        values.put(LONGITUDE, sdImage.longitude);
        values.put(LATITUDE, sdImage.latitude);
        values.put(DATE, sdImage.createTime);
        values.put(DES, sdImage.des);
        values.put(REMOTE_URL, sdImage.remoteUrl);
        values.put(CLOUD_ALBUM_ID, sdImage.cloudAlbumId);
        values.put(ATTACH_VIDEO_NAME, sdImage.attachVideoUrl);
        values.put(ATTACH_IMG_NAME, sdImage.attachImgUrl);
        values.put(ATTACH_THUM_URL, sdImage.thumUrl);
        values.put(IS_ASSOCIATE_FILE, sdImage.isAssociateFile ? 1 : 0);

        // The Uri returned by insert is ignored; when queryId is set, the new id is fetched by a
        // second call instead.
        mContext.getContentResolver().insert(CONTENT_URI, values);
        if (queryId) {
            // queryLastInsertRowid comes from DbDao; its long result is narrowed to int and stored
            // on the caller's own object, which later lets update(VImage) find the row by _id.
            sdImage.id = (int) queryLastInsertRowid(CONTENT_URI);
        }
    }

    public int deleteAllData() {
        // A null selection removes every row behind CONTENT_URI; the return value is the
        // provider's count of removed rows.
        return mContext.getContentResolver().delete(CONTENT_URI, null, null);
    }

    public int deleteByNameAndAlbumId(String fileName, int albumsId) {
        // Removes only rows of the given album that are still not downloaded (is_down_finish=0).
        // The name is matched as a substring, so "abc" also hits ".../xabcx.jpg", and any "%" or
        // "_" inside fileName acts as a LIKE wildcard.
        String selection = FILE_PATH + " LIKE ?" + " and " + IS_DOWN_FINISH + "=?" + " and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "%" + fileName + "%", "0", albumsId + "" };
        return mContext.getContentResolver().delete(CONTENT_URI, selection, arg);
    }

    public int deleteImageByFilePath(String filePath) {
        String selection = FILE_PATH + "=?";
        String[] arg = new String[] { filePath };
        // Deletes rows by exact path before scanFileByPath runs. Inside that call isContainPath
        // then finds no row, unless another stored path contains this one, and the MediaStore
        // image entry for the path is removed too.
        int num = mContext.getContentResolver().delete(CONTENT_URI, selection, arg);
        scanFileByPath(new String[] { filePath });
        return num;
    }

    public int deleteNoneDownload(int albumsId) {
        // Removes the album's not-yet-downloaded rows regardless of the is_deleted flag.
        String selection = IS_DOWN_FINISH + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", "" + albumsId };
        return mContext.getContentResolver().delete(CONTENT_URI, selection, arg);
    }

    public boolean isContainPath(String filePath) {
        boolean isExits = false;
        try {
            // Uses a substring LIKE match, so a shorter path can match a longer stored one. The
            // "desc limit 0, 1" sort string caps the read at one row because only presence
            // matters.
            String selection = FILE_PATH + " LIKE ?";
            String[] arg = new String[] { "%" + filePath + "%" };
            String[] projects = new String[] { FILE_PATH };
            String sortOrder = DATE + " desc limit 0, 1";
            Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, sortOrder);
            if (null != cursor) {
                // moveToNext is true only if at least one row came back.
                isExits = cursor.moveToNext();
                cursor.close();
            }
        } catch (Exception e) {

        }
        // Any exception from the query leaves the result false, so a provider failure reads as
        // "not present".
        return isExits;
    }

    public List<VImage> queryAll(boolean checkFileRealExist) {
        // Returns all rows, newest first, with no delete or download filter; the flag only decides
        // whether rows whose file is missing on disk are dropped.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, DATE + " desc");
        return unpackData(cursor, checkFileRealExist);
    }

    @Override
    public List<VImage> queryAll() {
        // Reads the same rows through the one-argument unpackData, which checks every file on
        // disk.
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, null, null, DATE + " desc"));
    }

    public List<VImage> queryAllByAlbumId(int albumsId) {
        // Excludes soft-deleted rows but keeps undownloaded ones and skips the disk check, so rows
        // for pending downloads come back too.
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", albumsId + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor, false);
    }

    public List<VImage> queryAllByAlbumidAndType(int albumsId, int fileType) {
        // Same as queryAllByAlbumId plus an exact file_type match.
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=? and " + FILE_TYPE + "=?";
        String[] arg = new String[] { "0", albumsId + "", fileType + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor, false);
    }

    public List<VImage> queryAllByStoryId(long storyId) {
        String selection = IS_DELETE + "=? and " + FILE_STORY + "=?";
        String[] arg = new String[] { "0", storyId + "" };
        // Story items come back oldest first, unlike the album queries.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " asc");
        return unpackData(cursor, false);
    }

    public List<VImage> queryAllExist(long albumsId, long startTime, long endTime) {
        String selection = FILE_ALBUM + "=? and " + IS_DELETE + "=? and " + DATE + ">? and " + DATE + "<?";
        // Strict > and < with bounds widened by one make the range inclusive. For example,
        // startTime 100 and endTime 200 give create_date>99 and create_date<201, which keeps both
        // 100 and 200 for whole-number dates.
        String[] arg = new String[] { albumsId + "", "0", (startTime - 1) + "", (endTime + 1) + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor);
    }

    public List<VImage> queryAllExist() {
        // "Exist" here means not soft-deleted and fully downloaded; unpackData(cursor) then also
        // drops rows whose file is gone from disk.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=?";
        String[] arg = new String[] { "0", "1" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor);
    }

    public List<VImage> queryAllExistFave(boolean fave) {
        // Has no is_deleted condition, so soft-deleted favourites are included when fave is true,
        // and unpackData still builds their thumbnails because it treats a favourite as visible.
        String selection = IS_DOWN_FINISH + "=? and " + IS_FAVE + "=?";
        String[] arg = new String[] { "1", fave ? "1" : "0" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor);
    }

    public List<VImage> queryAllExistByType(int fileType) {
        // Returns downloaded, non-deleted rows of one file_type, with the on-disk check.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + "=?";
        String[] arg = new String[] { "0", "1", fileType + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor);
    }

    public List<VImage> queryAllExistExcludeType(int[] fileType) {
        // Puts one "?" for each type, for example {1,3} becomes "?,?", the NOT IN list against
        // FILE_TYPE; the types are bound to them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fileType.length; i++) {
            if (i == fileType.length - 1) {
                sb.append("?");
                break;
            } else {
                sb.append("?");
                sb.append(",");
            }
        }
        // The arguments must follow placeholder order: the two fixed flag values first, then the
        // excluded types.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + " NOT IN (" + sb.toString() + ")";
        String[] arg = VVideoDao.withTypes(new String[] { "0", "1" }, fileType);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        // removeLongPic filters by file name after the query, so the result can be shorter than
        // the row set.
        return removeLongPic(unpackData(cursor));
    }

    public VImage queryByAttachVideoPath(String attachVideoPath, boolean checkFileRealExist) {
        // A null or empty path returns null before any query runs.
        if (attachVideoPath == null || attachVideoPath.isEmpty()) {
            return null;
        }
        // The literal text "null" is bound, so rows whose latitude holds that text are excluded.
        // Rows whose latitude is SQL NULL also fail the != test and are excluded as well.
        String selection = ATTACH_VIDEO_NAME + "=? and " + LATITUDE + "!=?";
        String[] arg = new String[] { attachVideoPath, "null" };
        String order = DATE + " desc limit 0, 1";
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        List<VImage> images = unpackData(cursor, checkFileRealExist);
        // Only the newest matching row is read. If unpackData drops it (empty or backup path, or a
        // missing file when checked), the result is null even though a row exists.
        return images.isEmpty() ? null : images.get(0);
    }

    public VImage queryByFilePath(String filePath) {
        // Defaults to no disk check.
        return queryByFilePath(filePath, false);
    }

    public VImage queryByFilePath(String filePath, boolean checkFileRealExist) {
        // Only null short-circuits; an empty string is still queried.
        if (filePath == null) {
            return null;
        }
        String selection = FILE_PATH + "=?";
        String[] arg = new String[] { filePath };
        String order = DATE + " desc limit 0, 1";
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        List<VImage> images = unpackData(cursor, checkFileRealExist);
        return images.isEmpty() ? null : images.get(0);
    }

    public int queryCount() {
        int count = 0;
        // count(*) is aliased so the value can be looked up by column name.
        String[] projects = new String[] { "count(*) as my_number" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, null, null, null);
        if (null != cursor) {
            // The loop keeps the last row's value, and count(*) without GROUP BY yields one row,
            // so that value is the total; a null cursor leaves 0. The count includes rows with
            // empty paths that unpackData skips, so it can exceed queryAll().size().
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public int queryCountByAlbumId(int albumsId) {
        int count = 0;
        // Counts non-deleted album rows, pending downloads included, which is queryAllByAlbumId's
        // filter without its path skipping.
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", albumsId + "" };
        String[] projects = new String[] { "count(*) as my_number" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public int queryCountExist() {
        int count = 0;
        // Uses the same filter as queryAllExist() without the on-disk check, so the count can be
        // larger than that list's size.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=?";
        String[] arg = new String[] { "0", "1" };
        String[] projects = new String[] { "count(*) as my_number" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public int queryCountExistFave(boolean fave) {
        int count = 0;
        // Mirrors queryAllExistFave's filter, so deleted favourites are counted.
        String selection = IS_DOWN_FINISH + "=? and " + IS_FAVE + "=?";
        String[] arg = new String[] { "1", fave ? "1" : "0" };
        String[] projects = new String[] { "count(*) as my_number" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public int queryCountExistByType(int fileType) {
        int count = 0;
        // Counts downloaded, non-deleted rows of one type, before any path or disk filtering.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + "=?";
        String[] arg = new String[] { "0", "1", fileType + "" };
        String[] projects = new String[] { "count(*) as my_number" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public List<VImage> queryDeletesByAlbumId(int albumsId) {
        // Returns an album's soft-deleted rows that are not favourites.
        String selection = IS_FAVE + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", "1", albumsId + "" };
        String order = DATE + " desc";
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor, false);
    }

    public List<VImage> queryGpsImg(boolean have, int limit) {
        // With have=true, both coordinates must differ from the bound strings; with have=false,
        // either one matching is enough, so OR replaces AND.
        String selection = LATITUDE + "!=? AND " + LONGITUDE + "!=?";
        if (!have) {
            selection = LATITUDE + "=? OR " + LONGITUDE + "=?";
        }
        String order = null;
        // A limit of 0 or less passes a null sort order, so all matches come back in the
        // provider's default order rather than newest first.
        if (limit > 0) {
            order = DATE + " desc limit 0, " + limit;
        }
        // The same two strings are bound in both modes, and unpackData with true then drops rows
        // whose file no longer exists.
        String[] arg = new String[] { "0000.00000", "00000.00000" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor, true);
    }

    public List<VImage> queryImageByAlbumIdAndType(int albumsId, int[] photoType) {

        StringBuilder sb = new StringBuilder();
        // Builds one "?" per type joined by commas, here for an IN list: three types give "?,?,?".
        for (int i = 0; i < photoType.length; i++) {
            if (i == photoType.length - 1) {
                sb.append("?");
                break;
            } else {
                sb.append("?");
                sb.append(",");
            }
        }

        // Both flags are bound to 0, so only rows still waiting for download and not deleted are
        // returned.
        String selection = IS_DOWN_FINISH + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=? and " + FILE_TYPE + " IN (" + sb.toString() + ")";
        String[] arg = VVideoDao.withTypes(new String[] { "0", "0", albumsId + "" }, photoType);
        String order = DATE + " desc";
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        List<VImage> images = unpackData(cursor, false);
        return images;
    }

    public int queryNeedDownCountByAlbumId(int albumsId) {
        int count = 0;
        String[] projects = new String[] { "count(*) as my_number" };
        // Counts the rows that queryUndownAndDelByAlbumId(albumsId) reads, before its path
        // filtering.
        String selection = IS_DOWN_FINISH + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", "0", albumsId + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

    public ArrayList<String> queryNotLikeAlbumPaths(int albumId, String galleryPath) {
        ArrayList<String> paths = new ArrayList<String>();
        // Returns album rows whose path does not contain galleryPath as a substring, with no flag
        // filter and no disk check; the raw column values are returned.
        String selection = FILE_ALBUM + "=? and " + FILE_PATH + " NOT LIKE ?";
        String[] arg = new String[] { albumId + "", "%" + galleryPath + "%" };
        String[] projects = new String[] { FILE_PATH };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, selection, arg, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(cursor
                        .getColumnIndex(FILE_PATH)));
            }
            cursor.close();
        }
        return paths;
    }

    public VImage queryOneByAlbumId(int albumsId) {
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", albumsId + "" };
        // Returns the newest non-deleted album row, downloaded or not, or null if unpackData skips
        // it.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc limit 0, 1");
        List<VImage> images = unpackData(cursor, false);
        return images.isEmpty() ? null : images.get(0);
    }

    public VImage queryOneExist() {
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=?";
        String[] arg = new String[] { "0", "1" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc limit 0, 1");
        List<VImage> images = unpackData(cursor);
        return images.isEmpty() ? null : images.get(0);
    }

    public VImage queryOneExistByCreatTime(long createTime, String fileName) {
        // Matches create_date exactly; up to ten rows are read because several files can share one
        // timestamp.
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + DATE + "=?";
        String[] arg = new String[] { "0", "1", String.valueOf(createTime) };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc limit 0, 10");
        List<VImage> images = unpackData(cursor);
        if (images.isEmpty()) {
            return null;
        }
        for (VImage vImage: images) {
            // Compares the text before the first underscore of the file name: a name "A123_2.jpg"
            // matches fileName "A123", while a name without "_" is compared whole. The first match
            // in newest-first order wins.
            if (FileUtils.getFileName(vImage.localUrl).split("_")[0].equals(fileName)) {
                return vImage;
            }
        }
        // Also returns null when rows exist but none has the matching prefix.
        return null;
    }

    public VImage queryOneExistByType(int fileType) {
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + "=?";
        String[] arg = new String[] { "0", "1", fileType + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc limit 0, 1");
        List<VImage> images = unpackData(cursor);
        return images.isEmpty() ? null : images.get(0);
    }

    public VImage queryOneExistFave(boolean fave) {
        String selection = IS_DOWN_FINISH + "=? and " + IS_FAVE + "=?";
        String[] arg = new String[] { "1", fave ? "1" : "0" };
        // Returns the newest downloaded row with the given favourite flag, deleted or not.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc limit 0, 1");
        List<VImage> images = unpackData(cursor);
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<String> queryPaths() {
        ArrayList<String> paths = new ArrayList<String>();

        String[] projects = new String[] { FILE_PATH };
        // Returns every row's path with no filter, including empty ones that unpackData would
        // skip.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projects, null, null, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(cursor
                        .getColumnIndex(FILE_PATH)));
            }
            cursor.close();
        }
        return paths;
    }

    public List<VImage> queryTopSizeAllByAlbumIdAndType(int albumsId, int size, int[] photoType) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < photoType.length; i++) {
            if (i == photoType.length - 1) {
                sb.append("?");
                break;
            } else {
                sb.append("?");
                sb.append(",");
            }
        }

        // Unlike queryTopSizeByAlbumIdAndType, no download flag is bound, so both downloaded and
        // pending rows are returned.
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=? and " + FILE_TYPE + " IN (" + sb.toString() + ")";
        String[] arg = VVideoDao.withTypes(new String[] { "0", albumsId + "" }, photoType);
        // A size of 0 or less becomes 1, so a request for 0 still returns up to one row. Size 20
        // gives "create_date desc limit 0, 20", which works only because the provider places the
        // sort string after ORDER BY.
        String order = DATE + " desc limit 0, " + (size > 0 ? size : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        List<VImage> images = unpackData(cursor, false);
        return images;
    }

    public List<VImage> queryTopSizeByAlbumId(int albumsId, int num) {
        String selection = IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", albumsId + "" };
        // Applies the same clamp: num 0 or negative asks for one row.
        String order = DATE + " desc limit 0, " + (num > 0 ? num : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor, false);
    }

    public List<VImage> queryTopSizeByAlbumIdAndType(int albumsId, int size, int[] photoType) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < photoType.length; i++) {
            if (i == photoType.length - 1) {
                sb.append("?");
                break;
            } else {
                sb.append("?");
                sb.append(",");
            }
        }

        // Binds is_down_finish=0 and is_deleted=0, so this returns only pending downloads, at most
        // size of them.
        String selection = IS_DOWN_FINISH + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=? and " + FILE_TYPE + " IN (" + sb.toString() + ")";
        String[] arg = VVideoDao.withTypes(new String[] { "0", "0", albumsId + "" }, photoType);
        String order = DATE + " desc limit 0, " + (size > 0 ? size : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        List<VImage> images = unpackData(cursor, false);
        return images;
    }

    public List<VImage> queryTopSizeExist(int num) {
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=?";
        String[] arg = new String[] { "0", "1" };
        // Returns the newest num existing rows; unpackData can still drop some, so the list may be
        // shorter than num.
        String order = DATE + " desc limit 0, " + (num > 0 ? num : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor);
    }

    public List<VImage> queryTopSizeExistFave(boolean fave, int size) {
        String selection = IS_DOWN_FINISH + "=? and " + IS_FAVE + "=?";
        String[] arg = new String[] { "1", fave ? "1" : "0" };
        String order = DATE + " desc limit 0, " + (size > 0 ? size : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor);
    }

    public List<VImage> queryTopSizeExistByType(int fileType, int num) {
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + "=?";
        String[] arg = new String[] { "0", "1", fileType + "" };
        String order = DATE + " desc limit 0, " + (num > 0 ? num : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor);
    }

    public List<VImage> queryTopSizeExistExcludeType(int num, int[] fileType) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fileType.length; i++) {
            if (i == fileType.length - 1) {
                sb.append("?");
                break;
            } else {
                sb.append("?");
                sb.append(",");
            }
        }
        String selection = IS_DELETE + "=? and " + IS_DOWN_FINISH + "=? and " + FILE_TYPE + " NOT IN (" + sb.toString() + ")";
        String[] arg = VVideoDao.withTypes(new String[] { "0", "1" }, fileType);
        // The limit applies before removeLongPic, so filtered names can leave fewer than num
        // items.
        String order = DATE + " desc limit 0, " + (num > 0 ? num : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return removeLongPic(unpackData(cursor));
    }

    // 未下载完且未删除
    public List<VImage> queryUndownAndDelByAlbumId(int albumsId) {
        String selection = IS_DOWN_FINISH + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", "0", albumsId + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor, false);
    }

    public List<VImage> queryUndownAndDelByAlbumId(int albumsId, int num) {
        String selection = IS_DOWN_FINISH + "=? and " + IS_DELETE + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", "0", albumsId + "" };
        // Returns the same rows as the one-argument version, capped at the num newest, with num of
        // 0 or less treated as 1.
        String order = DATE + " desc limit 0, " + (num > 0 ? num : 1);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, order);
        return unpackData(cursor, false);
    }

    // 未下载完
    public List<VImage> queryUndownByAlbumId(int albumsId) {
        // Has no is_deleted condition, so soft-deleted pending rows are included, unlike
        // queryUndownAndDelByAlbumId.
        String selection = IS_DOWN_FINISH + "=? and " + FILE_ALBUM + "=?";
        String[] arg = new String[] { "0", albumsId + "" };
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, arg, DATE + " desc");
        return unpackData(cursor, false);
    }

    public void scanFileByPath(String filePath) {
        // A null or empty single path is ignored; otherwise the path is wrapped for the array
        // form.
        if (!TextUtils.isEmpty(filePath)) {
            scanFileByPath(new String[] { filePath });
        }
    }

    public void scanFileByPath(String[] filePath) {
        try {
            if ((filePath == null) || (filePath.length == 0)) {
                return;
            }
            // Asks the system media scanner to rescan all paths in one call, with no MIME types
            // and no completion callback.
            MediaScannerConnection.scanFile(mContext, filePath, null, null);
            for (String file: filePath) {
                File mFile = new File(file);
                Uri uri = Uri.fromFile(mFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // Also sends the scan-file broadcast for each file, through the application
                // context from AppLib rather than mContext.
                AppLib.getInstance().appContext.sendBroadcast(intent);
                // If this table still has a row whose path contains the file, the method returns
                // at once, so later paths in the array are neither broadcast nor removed from
                // MediaStore.
                if (isContainPath(file)) {
                    return;
                }
                // Otherwise deletes the MediaStore images entry whose DATA column equals the path
                // exactly.
                mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[] { file });
            }
        } catch (Exception e) {
            // Any exception ends the loop and is only logged; the caller gets no signal.
            VLog.e("VImageDao.scanFileByPath", e);
        }
    }

    public int updateByLocalUrl(VImage mSDImage) {
        // Matches rows by path and leaves the path column unchanged while overwriting every other
        // mapped field. The return value is the number of rows updated, which is more than one if
        // the path repeats.
        String where = FILE_PATH + "=?";
        String[] arg = { mSDImage.localUrl };
        ContentValues values = new ContentValues();
        values.put(FILE_SIZE, mSDImage.fileSize);
        values.put(FILE_TYPE, mSDImage.type);
        values.put(FILE_ALBUM, mSDImage.albumsId);
        values.put(FILE_STORY, mSDImage.storyId);
        values.put(IS_NEW, mSDImage.isNew ? 1 : 0);
        values.put(IS_FAVE, mSDImage.isFave ? 1 : 0);
        values.put(IS_DELETE, mSDImage.isDeleted ? 1 : 0);
        values.put(IS_DOWN_FINISH, mSDImage.isDownFinish ? 1 : 0);
        values.put(LOCATION, mSDImage.location);
        values.put(LONGITUDE, mSDImage.longitude);
        values.put(LATITUDE, mSDImage.latitude);
        values.put(DATE, mSDImage.createTime);
        values.put(DES, mSDImage.des);
        values.put(REMOTE_URL, mSDImage.remoteUrl);
        values.put(CLOUD_ALBUM_ID, mSDImage.cloudAlbumId);
        values.put(ATTACH_VIDEO_NAME, mSDImage.attachVideoUrl);
        values.put(ATTACH_IMG_NAME, mSDImage.attachImgUrl);
        values.put(ATTACH_THUM_URL, mSDImage.thumUrl);
        values.put(IS_ASSOCIATE_FILE, mSDImage.isAssociateFile ? 1 : 0);
        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    @Override
    public int update(VImage data) {
        // Matches by _id, so data.id must hold the row id, for example as set by insert with
        // queryId; a stale id updates nothing and returns 0.
        String where = "_id=?";
        String[] arg = { data.id + "" };

        ContentValues values = new ContentValues();
        // Unlike updateByLocalUrl, this also writes the path, so it can move a record to a new
        // path.
        values.put(FILE_PATH, data.localUrl);
        values.put(FILE_SIZE, data.fileSize);
        values.put(FILE_TYPE, data.type);
        values.put(FILE_ALBUM, data.albumsId);
        values.put(FILE_STORY, data.storyId);
        values.put(IS_NEW, data.isNew ? 1 : 0);
        values.put(IS_FAVE, data.isFave ? 1 : 0);
        values.put(IS_DELETE, data.isDeleted ? 1 : 0);
        values.put(IS_DOWN_FINISH, data.isDownFinish ? 1 : 0);
        values.put(LOCATION, data.location);
        values.put(LONGITUDE, data.longitude);
        values.put(LATITUDE, data.latitude);
        values.put(DATE, data.createTime);
        values.put(ATTACH_VIDEO_NAME, data.attachVideoUrl);
        values.put(ATTACH_IMG_NAME, data.attachImgUrl);
        values.put(ATTACH_THUM_URL, data.thumUrl);
        values.put(IS_ASSOCIATE_FILE, data.isAssociateFile ? 1 : 0);
        values.put(DES, data.des);
        values.put(REMOTE_URL, data.remoteUrl);
        values.put(CLOUD_ALBUM_ID, data.cloudAlbumId);

        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    public int updateDeleteFlag(int id, boolean delFlag) {
        String where = "_id=?";
        String[] arg = new String[] { String.valueOf(id) };

        ContentValues values = new ContentValues();
        // Soft delete: only is_deleted changes. The row stays, queries that bind is_deleted=0 stop
        // returning it, and queryDeletesByAlbumId can return it unless it is a favourite.
        values.put(IS_DELETE, delFlag ? 1 : 0);

        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    public int updateDesByPath(String filePath, String des) {
        String where = FILE_PATH + "=?";
        String[] arg = new String[] { filePath };

        ContentValues values = new ContentValues();
        // Updates only the description, for every row whose path matches exactly.
        values.put(DES, des);

        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    public int updateLocationByPath(String filePath, String location) {
        String where = FILE_PATH + "=?";
        String[] arg = new String[] { filePath };

        ContentValues values = new ContentValues();
        // Updates only the location text; the coordinate columns are left as they were.
        values.put(LOCATION, location);

        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    public int updatePath(String oldPath, String newPath) {
        String where = FILE_PATH + "=?";
        String[] arg = new String[] { oldPath };
        ContentValues values = new ContentValues();
        // Changes only the path; rows are matched exactly on oldPath, and the return value counts
        // them.
        values.put(FILE_PATH, newPath);
        return mContext.getContentResolver().update(CONTENT_URI, values, where, arg);
    }

    private List<VImage> unpackData(Cursor cursor) {
        // The one-argument form always checks each file on disk, which costs a filesystem call per
        // row.
        return unpackData(cursor, true);
    }

    private List<VImage> removeLongPic(List<VImage> datas) {
        List<VImage> list = new ArrayList<VImage>();
        for (VImage vImage :datas) {
            // Skips names containing either of the two SFKey snapshot names or the text "ST_"; all
            // other items are kept in their original order.
            if (vImage.name.contains(VSingleFile.SFKey.snapshot_drive_score.getName()) ||
                    vImage.name.contains(VSingleFile.SFKey.snapshot_drive_track.getName()) || vImage.name.contains("ST_"))
                continue;
            list.add(vImage);
        }
        return list;
    }

    private List<VImage> unpackData(Cursor cursor, boolean isCheckFileRealExist) {
        // A null cursor gives an empty list. Otherwise the cursor is read to the end and closed
        // here, so the caller must not reuse it.
        List<VImage> list = new ArrayList<VImage>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // getColumnIndex needs each column in the projection; every caller of unpackData
                // passes a null projection, which returns all columns.
                String filePath = cursor.getString(cursor.getColumnIndex(VImageDao.FILE_PATH));
                int fileType = cursor.getInt(cursor.getColumnIndex(VImageDao.FILE_TYPE));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));

                // 文件不存在或为备份文件则跳过
                if (TextUtils.isEmpty(filePath) || FileOptUtils.isBackupFile(filePath))
                    continue;
                // The disk check runs only after the cheaper empty-path and backup checks have
                // passed.
                if (isCheckFileRealExist && !new File(filePath).exists())
                    continue;
                VImage img = new VImage();
                img.localUrl = filePath;
                img.type = fileType;
                img.id = id;
                img.fileSize = cursor.getLong(cursor.getColumnIndex(VImageDao.FILE_SIZE));
                img.albumsId = cursor.getInt(cursor.getColumnIndex(VImageDao.FILE_ALBUM));
                img.storyId = cursor.getInt(cursor.getColumnIndex(VImageDao.FILE_STORY));
                // Each flag is true only for a stored value of exactly 1; any other value reads as
                // false.
                img.isNew = cursor.getInt(cursor.getColumnIndex(VImageDao.IS_NEW)) == 1;
                img.isFave = cursor.getInt(cursor.getColumnIndex(VImageDao.IS_FAVE)) == 1;
                img.isDeleted = cursor.getInt(cursor.getColumnIndex(VImageDao.IS_DELETE)) == 1;
                img.isDownFinish = cursor.getInt(cursor.getColumnIndex(VImageDao.IS_DOWN_FINISH)) == 1;
                img.location = cursor.getString(cursor.getColumnIndex(VImageDao.LOCATION));
                img.longitude = cursor.getString(cursor.getColumnIndex(VImageDao.LONGITUDE));
                img.latitude = cursor.getString(cursor.getColumnIndex(VImageDao.LATITUDE));
                img.createTime = cursor.getLong(cursor.getColumnIndex(VImageDao.DATE));
                img.attachVideoUrl = cursor.getString(cursor.getColumnIndex(ATTACH_VIDEO_NAME));
                img.attachImgUrl = cursor.getString(cursor.getColumnIndex(ATTACH_IMG_NAME));
                img.thumUrl = cursor.getString(cursor.getColumnIndex(ATTACH_THUM_URL));
                img.isAssociateFile = (cursor.getInt(cursor.getColumnIndex(IS_ASSOCIATE_FILE))==1);
                img.des = cursor.getString(cursor.getColumnIndex(VImageDao.DES));
                img.remoteUrl = cursor.getString(cursor.getColumnIndex(VImageDao.REMOTE_URL));
                img.cloudAlbumId = cursor.getLong(cursor.getColumnIndex(VImageDao.CLOUD_ALBUM_ID));
                // The name is derived from the path, not stored; removeLongPic and
                // queryOneExistByCreatTime depend on it.
                img.name = FileUtils.getFileName(filePath);

                // 设置文件缩略图和meta信息
                if ((!img.isDeleted || img.isFave) && img.isDownFinish) {
                    // Runs only for downloaded rows that are either not deleted or are favourites:
                    // a deleted favourite still gets it, while a deleted non-favourite or any
                    // pending download does not.
                    img.updateThumbAndMeta();
                }
                list.add(img);
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
        return list;
    }
}

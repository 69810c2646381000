/*
 * Stores and reads video records through the app's ContentResolver at CONTENT_URI, mapping each
 * VVideo field to a column of the vvideo table. Writes turn the boolean flags into 1 or 0. Reads
 * build a where clause from is_deleted, is_down_finish, fave, album_id, story_id and file_type,
 * and most sort by create_date descending, with any row limit added to the end of the sort string.
 * Every list or single-record query passes its cursor to unpackData, which builds the VVideo
 * objects, drops unusable rows and fills cache paths. scanFileByPath tells the system media
 * scanner about changed files and runs after row deletion in deleteVideoByFilePath.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 视频数据表对象
 * 
 */
public class VVideoDao extends DbDao<VVideo> {
    
	/**
	 * 表名
	 */
	public static final String PATH = "vvideo";
	/**
	 * table item路径
	 */
	public static final String PATH_ITEM = PATH + "/*";
	/**
	 * 列名
	 */
	public static final String FILE_PATH = "file_path";
	public static final String FILE_SIZE = "file_size";
	public static final String FILE_TYPE = "file_type";
	public static final String FILE_ALBUM = "album_id";
	public static final String FILE_STORY = "story_id";
	/**
	 * IS_NEW, IS_FAVE, IS_DELETE, IS_DOWN_FINISH and IS_ASSOCIATE_FILE are written as 1 or 0, and
	 * unpackData reads a flag as true only when the stored value is exactly 1.
	 */
	public static final String IS_NEW = "new";
	public static final String IS_FAVE = "fave";
	public static final String IS_DELETE = "is_deleted";
	public static final String IS_DOWN_FINISH = "is_down_finish";
	/**
	 * Location and both coordinates are kept as VARCHAR text, not as numbers.
	 */
	public static final String LOCATION = "location";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	/**
	 * create_date is the sort key of most queries here, always descending, so the newest rows come
	 * first and "limit 0, n" keeps the newest n.
	 */
	public static final String DATE = "create_date";
	public static final String DURATION = "duration";
	public static final String DES = "des";
	public static final String IS_ASSOCIATE_FILE = "is_associate_file";
	/**
	 * Holds a thumbnail-creation count: checkThumbCreateNum reads it and
	 * updateThumbCreateNumByPath sets it, both matched by file_path.
	 */
	public static final String OBTAIN_THUMBURL = "obtain_thumburl";
	public static final String CODE_RATE = "codeRate";
	/**
	 * Written by update and updateByLocalUrl and read by unpackData, but insert does not set it.
	 */
	public static final String CLOUD_ALBUM_ID = "cloud_album_id";
	public static final String ATTACH_THUM_URL = "attach_thum_url";
	public static final String REMOTE_URL = "remote_url";
	
	/**
	 * 支持的客户端数据路径<br/>
	 * 格式是{@code BASE_CONTENT_URI + "/vvideo"}
	 */
	public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
	
	/**
	 * Uri所对应的返回的MIME类型<br/>
	 * 返回值为Table类型({@code vnd.android.cursor.dir/vnd.vy.app.vvideo})<br/>
	 * VY目前没有定义MIME，只是按android的格式定义
	 */
	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.vy.app."+ PATH;
	/**
	 * Uri所对应的返回的MIME类型<br/>
	 * 返回值为Item类型({@code vnd.android.cursor.item/vnd.vy.app.vvideo})<br/>
	 * VY目前没有定义MIME，只是按android的格式定义
	 */
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.vy.app."+ PATH;
	    
    /**
     * 创建表的脚本
     */
    public static final String CREATE_SQL= 
            "CREATE TABLE "+ PATH + " ("
							+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "file_path VARCHAR,file_size BIGINT,file_type TINYINT,album_id TINYINT,"
							+ "story_id TINYINT,new TINYINT,fave TINYINT,is_deleted TINYINT,is_down_finish TINYINT,location VARCHAR,"
							+ "longitude VARCHAR,latitude VARCHAR,create_date BIGINT,"+DURATION+" BIGINT,"+DES+" VARCHAR,codeRate TINYINT)";
    
    /**
     * Passes the context on to DbDao; every method here reaches the provider through
     * mContext.getContentResolver().
     */
    public VVideoDao(Context context) {
        super(context);
    }
    
    /**
     * Delegates with isSetId true, so the caller's object gets the id of the new row.
     */
    @Override
	public void insert(VVideo data) {
    	insert(data,true);
    }
    
    /**
     * Every field is written except id, cloudAlbumId and name. The _id column is AUTOINCREMENT, so
     * the provider picks the row id.
     */
    public void insert(VVideo data, boolean isSetId) {
    	ContentValues values = new ContentValues();
    	values.put(FILE_PATH, data.localUrl);
		values.put(FILE_SIZE, data.fileSize);
		values.put(FILE_TYPE, data.type);
		values.put(FILE_ALBUM, data.albumsId);
		values.put(FILE_STORY, data.storyId);
		values.put(IS_NEW, data.isNew?1:0);
		values.put(IS_FAVE, data.isFave?1:0);
		values.put(IS_DELETE, data.isDeleted?1:0);
		values.put(IS_DOWN_FINISH, data.isDownFinish?1:0);
		values.put(LOCATION, data.location);
		values.put(LONGITUDE, data.longitude);
		values.put(LATITUDE, data.latitude);
		values.put(DATE, data.createTime);
		values.put(DURATION, data.duration);
		values.put(DES, data.des);
		values.put(REMOTE_URL, data.remoteUrl);
		values.put(ATTACH_THUM_URL, data.thumUrl);
		values.put(CODE_RATE, data.codeRate);
		values.put(OBTAIN_THUMBURL, data.obtainThumbUrlNum);
		values.put(IS_ASSOCIATE_FILE, data.isAssociateFile?1:0);
		// The insert must finish before the rowid lookup below, since that lookup reads the last
		// inserted row.
		mContext.getContentResolver().insert(CONTENT_URI, values);
		if (isSetId) {
			// The long rowid is cast to int, so a rowid above Integer.MAX_VALUE would wrap to a
			// negative id.
			data.id = (int) queryLastInsertRowid(CONTENT_URI);
		}
    }
    
    /**
     * 查询视频表所有数据
     * @return
     */
    @Override
    public List<VVideo> queryAll(){
		// Uses the one-argument unpackData, which checks that each file exists on disk, so rows
		// whose files are gone are left out of the result.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, DATE+" desc");
		return unpackData(cursor);
    }
    
    /**
     * 查询视频表所有数据
     * @param checkExist 是否检查文件存在
     * @return
     */
    public List<VVideo> queryAll(boolean checkExist){
		// Same query as queryAll(), but the caller decides whether missing files are filtered out.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, DATE+" desc");
		return unpackData(cursor, checkExist);
    }
    
    /**
     * 视频表中已导入完成且有效的数据
     * @return
     */
    public List<VVideo> queryAllExist(){
		// An "existing" record means is_deleted=0 and is_down_finish=1. The arguments are bound as
		// text, and SQLite converts them to numbers when comparing them with these
		// integer-affinity columns.
		String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=?";
		String[] selectionArgs = {"0", "1"};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor);
    }
    
    /**
     * 根据相册ID和条目类型查询视频表中的数据
     * @return
     */
    public List<VVideo> queryAllExistByType(int albumType, int type){
    	// Filters only on album_id and file_type. Deleted and unfinished rows are included, no
    	// sort order is given, and files are not checked for existence.
    	String where = FILE_ALBUM+"=? and "+FILE_TYPE+"=?";
		String[] selectionArgs = {String.valueOf(albumType), String.valueOf(type)};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, null);
		return unpackData(cursor,false);
    }
    
    /**
     * 根据条目类型，查询视频表中已导入完成且有效的数据
     * @param type 文件类型
     * @return
     */
    public List<VVideo> queryAllExistByType(int type){
    	// duration>=0 also excludes rows whose duration is NULL, because a comparison with NULL is
    	// never true. For example, a finished row with no stored duration is not returned.
    	String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+"=? and "+DURATION+">=?";
		String[] selectionArgs = {"0", "1", String.valueOf(type), "0"};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor);
    }
    
    /**
     * 视频表中已导入完成且有效的数据,并且排除指定的条目类型
     * @param excludeType 要剔除的文件类型
     * @return
     */
    public List<VVideo> queryAllExistExcludeType(int[] excludeType){
    	// One "?" for each type, for example {1, 2, 3} gives "?,?,?" and an empty array gives "".
    	// It is the NOT IN list for file_type, and the types are bound to it.
    	StringBuilder sb = new StringBuilder();
		// The last index appends "?" and breaks, so the list gets no trailing comma. For example,
		// {7} gives "?" and {1, 2} gives "?,".
		for (int i = 0, len = excludeType.length; i < len; i++) {
			if (i == len - 1) {
				sb.append("?");
				break;
			}
			sb.append("?").append(",");
		}
		// Placeholders run in this order: is_deleted, is_down_finish, one for each excluded type,
		// then duration. The argument array must follow the same order. SQLite accepts an empty
		// NOT IN () list, and it is true for every row.
		String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+" NOT IN ("+sb.toString()+") and "+DURATION+">=?";
		// For excludeType {2, 5} this gives {"0","1","2","5","0"}, which lines up with the where
		// clause above.
		String[] selectionArgs = withTypes(new String[] {"0","1"}, excludeType, "0");
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor);
    }

    /** The arguments before, the types (one for each "?" of the type list), then those after. */
    static String[] withTypes(String[] before, int[] types, String... after) {
    	// Arrays.copyOf pads the array with nulls to the full length. The types then fill the
    	// slots right after "before", and "after" is copied to the tail. For example, {"0","1"},
    	// {3} and "0" give length 4 and {"0","1","3","0"}.
    	String[] all = Arrays.copyOf(before, before.length + types.length + after.length);
		for (int i = 0; i < types.length; i++) {
			all[before.length + i] = String.valueOf(types[i]);
		}
		System.arraycopy(after, 0, all, before.length + types.length, after.length);
		return all;
    }

    /**
     * 查询视频表中已导入完成的数据中，指定是否收藏的数据
     * @param isFeve
     * @return
     */
    public List<VVideo> queryAllExistFave(boolean isFeve){
        // Only is_down_finish and fave are filtered, so records flagged as deleted still appear
        // when their fave value matches.
        String where = IS_DOWN_FINISH+"=? and "+IS_FAVE+"=?";
        String[] selectionArgs = {"1", String.valueOf(isFeve?1:0)};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
        return unpackData(cursor);
	}
    
    /**
     * 根据相册ID查询该相册的所有状态正常的文件
     * @param albumId
     * @return
     */
    public List<VVideo> queryAllByAlbumId(long albumId){
    	// Unfinished downloads are included, and files are not checked on disk.
    	String where = IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0", String.valueOf(albumId)};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID查询该相册中已删除且未收藏的文件
     * @param albumId
     * @return
     */
    public List<VVideo> queryDeletesByAlbumId(long albumId){
    	// Picks records that are flagged deleted and not favorited within one album. The row is
    	// still in the table, because deleting here only sets a flag.
    	String where =  IS_FAVE+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0","1", String.valueOf(albumId)};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor,false);
    }
    
    /**
     * 根据故事ID查询所有未删除的文件
     * @param storyId
     * @return
     */
    public List<VVideo> queryAllByStoryId(long storyId){
    	// Matches on story_id only, besides the delete flag. Unfinished downloads are included and
    	// files are not checked on disk.
    	String where = IS_DELETE+"=? and "+FILE_STORY+"=?";
		String[] selectionArgs = {"0", String.valueOf(storyId)};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor,false);
    }

    /**
     * 根据相册ID和文件类型查询未删除的数据，并限制数量
     * @param albumId 相册ID
     * @param limit 限制数量
     * @param types 文件类型
     * @return
     */
    public List<VVideo> queryTopSizeAllByAlbumIdAndType(int albumId, int limit, int[] types){
    	// One "?" for each type, for example {1, 2} gives "?,?": the IN list for file_type, and
    	// the types are bound to it.
    	StringBuilder sb = new StringBuilder();
		for (int i = 0, len = types.length; i < len; i++) {
			if (i == len - 1) {
				sb.append("?");
				break;
			}
			sb.append("?").append(",");
		}
		// Argument order: is_deleted, album_id, each type, then duration. For albumId 3 and types
		// {1, 2} that is {"0","3","1","2","0"}.
		String where = IS_DELETE+"=? and "+FILE_ALBUM+"=? and "+FILE_TYPE+" IN ("+sb.toString()+") and "+DURATION+">=?";
		String[] selectionArgs = withTypes(new String[] {"0", String.valueOf(albumId)}, types, "0");
		// A limit of zero or less becomes 1, so the query still returns at most one row. For limit
		// 5 the sort string is "create_date desc limit 0, 5".
		String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID和文件类型查询未下载且未删除的数据，并限制数量
     * @param albumId 相册ID
     * @param limit 限制数量
     * @param types 文件类型
     * @return
     */
    public List<VVideo> queryTopSizeByAlbumIdAndType(int albumId, int limit, int[] types){
    	// One "?" for each type in the same way as the other type queries, for example {4} gives
    	// "?".
    	StringBuilder sb = new StringBuilder();
		for (int i = 0, len = types.length; i < len; i++) {
			if (i == len - 1) {
				sb.append("?");
				break;
			}
			sb.append("?").append(",");
		}
		// is_down_finish=0 selects records not yet downloaded, together with is_deleted=0. The
		// array starts with "0","0" for those two flags, then the album id.
		String where = IS_DOWN_FINISH+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=? and "+FILE_TYPE+" IN ("+sb.toString()+") and "+DURATION+">=?";
		String[] selectionArgs = withTypes(new String[] {"0", "0", String.valueOf(albumId)}, types, "0");
		String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		return unpackData(cursor,false);
    }

    /**
     * 根据相册ID和文件类型查询未下载且未删除的数据
     * @param albumId 相册ID
     * @param types 文件类型
     * @return
     */
    public List<VVideo> queryVideoByAlbumIdAndType(int albumId, int[] types){
    	// Same type list as above, but with no row limit.
    	StringBuilder sb = new StringBuilder();
		for (int i = 0, len = types.length; i < len; i++) {
			if (i == len - 1) {
				sb.append("?");
				break;
			}
			sb.append("?").append(",");
		}
		String where = IS_DOWN_FINISH+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=? and "+FILE_TYPE+" IN ("+sb.toString()+") and "+DURATION+">=?";
		String[] selectionArgs = withTypes(new String[] {"0", "0", String.valueOf(albumId)}, types, "0");
		// Same filter as queryTopSizeByAlbumIdAndType, with no limit in the sort string.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor,false);
    }

    /**
     * 查询视频表中已导入完成且有效的数据中，前limit条按创建时间降序查询
     * @param limit 限制数量
     * @return
     */
    public List<VVideo> queryTopSizeExist(int limit){
        // The limit is applied in SQL before unpackData drops rows with missing files. For
        // example, limit 10 can yield fewer than 10 records even when more qualifying rows exist.
        String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=?";
		String[] selectionArgs = {"0","1"};
		String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		return unpackData(cursor);
	}
    
    /**
     * 根据条目类型，查询视频表中已导入完成且有效的数据中，前limit条按创建时间降序查询
     * @param type 文件类型
     * @param limit 限制数量
     * @return
     */
    public List<VVideo> queryTopSizeExistByType(int type, int limit){
    	// Same filter as queryAllExistByType(int), capped at the newest limit rows.
    	String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+"=? and "+DURATION+">=?";
		String[] selectionArgs = {"0", "1", String.valueOf(type),"0"};
		String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
	    Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		return unpackData(cursor);
    }
    
    /**
     * 查询视频表中已导入完成的数据中，指定是否收藏的数据，并限制数量
     * @param isFeve
     * @param limit
     * @return
     */
    public List<VVideo> queryTopSizeExistFave(boolean isFeve, int limit){
        // Like queryAllExistFave, deleted records with a matching fave value are included, capped
        // at limit rows.
        String where = IS_DOWN_FINISH+"=? and "+IS_FAVE+"=?";
        String[] selectionArgs = {"1", String.valueOf(isFeve?1:0)};
        String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort);
        return unpackData(cursor);
    }
    
    /**
     * 查询视频表中已导入完成且有效的数据，排除指定文件类型，并限制数量
     * @param limit 限制数量
     * @param excludeType 过滤文件类型
     * @return
     */
    public List<VVideo> queryTopSizeExistExcludeType(int limit, int[] excludeType){
    	// One "?" for each excluded type, for example {2, 5} gives "?,?": the NOT IN list for
    	// file_type, and the types are bound to it.
    	StringBuilder sb = new StringBuilder();
		for (int i = 0, len = excludeType.length; i < len; i++) {
			if (i == len - 1) {
				sb.append("?");
				break;
			}
			sb.append("?").append(",");
		}
		// Same clause and argument order as queryAllExistExcludeType, with the limit added to the
		// sort string.
		String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+" NOT IN ("+sb.toString()+") and "+DURATION+">=?";
		String[] selectionArgs = withTypes(new String[] {"0", "1"}, excludeType, "0");
		String sort = DATE+" desc limit 0, "+ (limit<=0?1:limit);
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		return unpackData(cursor);
    }
    
    /**
     * 查询一个有效数据
     * @return
     */
    public VVideo queryOneExist(){
    	// Only the newest matching row is fetched, and then unpackData checks its file. If that
    	// one file is missing, null is returned even when older rows would qualify.
    	String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=?";
		String[] selectionArgs = {"0","1"};
		String sort = DATE+" desc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		List<VVideo> list = unpackData(cursor);
		return list.isEmpty() ? null : list.get(0);
    }
    
    /**
     * 根据文件类型，查询一个有效数据
     * @param type
     * @return
     */
    public VVideo queryOneExistByType(int type){
    	// file_type is added to the queryOneExist filter. Unlike queryAllExistByType(int), there
    	// is no duration filter here.
    	String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+"=?";
		String[] selectionArgs = {"0","1", String.valueOf(type)};
		String sort = DATE+" desc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		List<VVideo> list = unpackData(cursor);
		return list.isEmpty() ? null : list.get(0);
    }
    
    /**
     * 查询视频表中已导入完成的数据中，指定是否收藏的第一条数据
     * @param isFeve
     * @return
     */
    public VVideo queryOneExistFave(boolean isFeve){
        // Returns the newest finished record with the given fave value, or null. Deleted rows are
        // not excluded.
        String where = IS_DOWN_FINISH+"=? and "+IS_FAVE+"=?";
        String[] selectionArgs = {"1", String.valueOf(isFeve?1:0)};
        String sort = DATE+" desc limit 0, 1";
	    Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		List<VVideo> list = unpackData(cursor);
		return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 根据相册ID查询第一条未删除的文件
     * @param albumId
     * @return
     */
    public VVideo queryOneByAlbumId(int albumId) {
        // Newest non-deleted record of the album, whether or not it finished downloading. Its file
        // is not checked on disk.
        String where = IS_DELETE+"=? and "+FILE_ALBUM+"=?";
        String[] selectionArgs = {"0",String.valueOf(albumId)};
        String sortNew = DATE + " desc limit 0, 1";
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sortNew);
        
        List<VVideo> list = unpackData(cursor,false);
        VVideo mCamVideo = null;
        if (!list.isEmpty()) {
            mCamVideo = list.get(0);
        }
        return mCamVideo;
    }
    
    /**
     * 按路径查询一个数据，不检查文件是否存在
     * @param filePath
     * @return
     */
    public VVideo queryByFilePath(String filePath){
    	// Defaults to no existence check, so a row is returned even if its file is gone.
    	return queryByFilePath(filePath, false);
    }
    
    /**
     * 按路径查询一个数据
     * @param filePath
     * @param checkExist 是否检查文件存在
     * @return
     */
    public VVideo queryByFilePath(String filePath,boolean checkExist){
		// A null path returns null without any query. An empty path is queried, but unpackData
		// always drops rows with empty paths, so it also yields null.
		if(filePath == null) return null;
		String where = FILE_PATH + "=?";
		String[] selectionArgs = { filePath };
		String sort = DATE+" desc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort) ;
		
		// If the newest row for this path is dropped by unpackData, the result is null even when
		// other rows share the path.
		List<VVideo> list = unpackData(cursor,checkExist);
		return list.isEmpty() ? null : list.get(0);
    }
    
    /**
     * 根据相册ID查询相册内所有未下载和未删除的记录文件
     * @param albumType
     * @return
     */
    public List<VVideo> queryUndownAndDelByAlbumId(int albumType){
    	// Selects records that are neither finished downloading nor flagged deleted in one album.
    	String where = IS_DOWN_FINISH+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0","0",String.valueOf(albumType)};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, DATE+" desc");
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID查询相册内未下载和未删除的记录文件，并限制数量
     * @param albumType
     * @param i 限制数量
     * @return
     */
    public List<VVideo> queryUndownAndDelByAlbumId(int albumType, int i){
    	// Same as the one-argument form, but keeps only the newest i rows, with i of zero or less
    	// treated as 1.
    	String where = IS_DOWN_FINISH+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0","0",String.valueOf(albumType)};
		String sort = DATE+" desc limit 0, "+(i<=0?1:i);
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort);
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID查询相册内所有未下载记录文件
     * @param albumType
     * @return
     */
    public List<VVideo> queryUndownByAlbumId(int albumType){
    	// Unlike queryUndownAndDelByAlbumId, deleted records are included.
    	String where = IS_DOWN_FINISH+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0", String.valueOf(albumType)};
		String sort = DATE+" desc";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sort);
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID查询相册内未删除的文件，并限制数量
     * @param albumId
     * @return
     */
    public List<VVideo> queryTopSizeByAlbumId(int albumId, int limit){
        // Newest non-deleted rows of the album, finished or not, capped at limit (at least 1).
        String where = IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0",String.valueOf(albumId)};
        String sortNew = DATE + " desc limit 0, " + (limit<=0?1:limit);
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, selectionArgs, sortNew);
		return unpackData(cursor,false);
    }
    
    /**
     * 根据相册ID删除未下载完成的记录
     * @param albumType 专辑类型
     * @return
     */
    public int deleteNoneDownload(int albumType){
		// Removes the rows themselves rather than setting a flag, and returns the number deleted
		// as reported by the ContentResolver.
		String where = IS_DOWN_FINISH+"=? and "+ FILE_ALBUM+"=?";
		String[] selectionArgs = {"0", ""+albumType};
		return mContext.getContentResolver().delete(CONTENT_URI, where, selectionArgs);
    }
    
    /**
     * 按路径删除数据，并通知媒体库
     * @param name
     * @return
     */
    public int deleteVideoByFilePath(String name){
		String where = FILE_PATH + "=?";
		String[] selectionArgs = { name };
		// The row is deleted before the scan. Inside scanFileByPath, isContainPath then finds no
		// row for this path, unless another row's path contains it, so the MediaStore entry is
		// also removed.
		int nmb = mContext.getContentResolver().delete(CONTENT_URI, where, selectionArgs);
		scanFileByPath(new String[]{name});
		return nmb;
    }
    
    /**
     * 根据相册ID查询路径不包含指定字符串的文件路径
     * @param albumId
     * @param back
     * @return
     */
    public ArrayList<String> queryNotLikeAlbumPaths(int albumId, String back){
    	// The pattern wraps back in %, so a % or _ inside back works as a wildcard, and a null
    	// back becomes the text "null". A row with a NULL file_path gives NULL for NOT LIKE and is
    	// not returned.
    	ArrayList<String> budl195Files = new ArrayList<>();
     	String where = FILE_ALBUM+"=?"
     	            +" and "+FILE_PATH+" NOT LIKE ?";
		String[] selectionArgs = {""+albumId, "%" + back + "%"};
		String[] projection = new String[]{FILE_PATH};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
		// Paths are returned as stored, with no existence check or delete-flag filter.
		if(cursor != null){
			while (cursor.moveToNext()) {
				budl195Files.add(cursor.getString(cursor.getColumnIndex(FILE_PATH)));
			}
			
			cursor.close();
		}
		
		return budl195Files;
    }
    
    /**
     * 查询所有文件路径
     * @return
     */
    public ArrayList<String> queryPaths(){
    	// Every row's path is collected, including deleted and unfinished records, and a NULL path
    	// is added as null.
    	ArrayList<String> paths = new ArrayList<>();
		String[] projection = new String[]{FILE_PATH};
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, null, null, null);
		if(cursor != null){
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(cursor.getColumnIndex(FILE_PATH)));
			}
			
			cursor.close();
		}
		
		return paths;
    }
    
    /**
     * 根据创建时间范围和路径查询一个文件路径
     * @param s 开始时间
     * @param e 结束时间
     * @param path
     * @return
     */
    public String queryOneByCreateDate(long s, long e, String path){
     	// Both ends of the time range are inclusive. The path matches as a substring through LIKE,
     	// so "a.mp4" also matches "/x/aa.mp4". The result is the newest matching path, or null if
     	// there is none.
     	String where = FILE_PATH + " LIKE ? and "+DATE+">=? and "+DATE+"<=?";
		String[] selectionArgs = {"%" + path + "%", ""+s,""+e};
		String[] projection = new String[]{FILE_PATH};
		String sort = DATE+" desc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, sort);
		String realPath = null;
		if(cursor != null){
			// The break keeps only the first row. The limit in the sort string already caps the
			// result at one row.
			while (cursor.moveToNext()) {
				realPath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
				break;
			}
			
			cursor.close();
		}
		
		return realPath;
    }
    
	/**
	 * 更新，只能更新一条
	 * 
	 * @param data
	 * @return
	 */
	@Override
	public int update(VVideo data) {
		// Writes every field, including cloudAlbumId, which insert leaves out, to the row whose
		// _id equals data.id. Returns 0 when no such row exists.
		ContentValues values = new ContentValues();
		values.put(FILE_PATH, data.localUrl);
		values.put(FILE_SIZE, data.fileSize);
		values.put(FILE_TYPE, data.type);
		values.put(FILE_ALBUM, data.albumsId);
		values.put(FILE_STORY, data.storyId);
		values.put(IS_NEW, data.isNew?1:0);
		values.put(IS_FAVE, data.isFave?1:0);
		values.put(IS_DELETE, data.isDeleted?1:0);
		values.put(IS_DOWN_FINISH, data.isDownFinish?1:0);
		values.put(LOCATION, data.location);
		values.put(LONGITUDE, data.longitude);
		values.put(LATITUDE, data.latitude);
		values.put(DATE, data.createTime);
		values.put(DURATION, data.duration);
		values.put(DES, data.des);
		values.put(REMOTE_URL, data.remoteUrl);
		values.put(CODE_RATE, data.codeRate);
		values.put(OBTAIN_THUMBURL, data.obtainThumbUrlNum);
		values.put(IS_ASSOCIATE_FILE, data.isAssociateFile?1:0);
		values.put(CLOUD_ALBUM_ID, data.cloudAlbumId);
		values.put(ATTACH_THUM_URL, data.thumUrl);
		return mContext.getContentResolver().update(CONTENT_URI, values, "_id=?", new String[] {""+data.id});
	}
	
    /**
     * 设置删除标记
     * @param id
     * @param delete
     * @return
     */
    public int updateDeleteFlag(int id,boolean delete){
		// Sets only the is_deleted flag. The row and its file stay in place.
		ContentValues valus = new ContentValues();
		valus.put(IS_DELETE, delete?1:0);
		return mContext.getContentResolver().update(CONTENT_URI, valus, "_id=?", new String[] {""+id});
    }
    
    /**
     * 根据视频的路径更新
     * @param data 视频数据，按其localUrl匹配
     * @return
     */
    public int updateByLocalUrl(VVideo data) {
    	// file_path is the match key, so it is not written. Every row with this localUrl receives
    	// the same values, and the return value is the number of such rows.
    	ContentValues values = new ContentValues();
		values.put(FILE_SIZE, data.fileSize);
		values.put(FILE_TYPE, data.type);
		values.put(FILE_ALBUM, data.albumsId);
		values.put(FILE_STORY, data.storyId);
		values.put(IS_NEW, data.isNew?1:0);
		values.put(IS_FAVE, data.isFave?1:0);
		values.put(IS_DELETE, data.isDeleted?1:0);
		values.put(IS_DOWN_FINISH, data.isDownFinish?1:0);
		values.put(LOCATION, data.location);
		values.put(LONGITUDE, data.longitude);
		values.put(LATITUDE, data.latitude);
		values.put(DATE, data.createTime);
		values.put(DURATION, data.duration);
		values.put(DES, data.des);
		values.put(REMOTE_URL, data.remoteUrl);
		values.put(CODE_RATE, data.codeRate);
		values.put(OBTAIN_THUMBURL, data.obtainThumbUrlNum);
		values.put(IS_ASSOCIATE_FILE, data.isAssociateFile?1:0);
		values.put(CLOUD_ALBUM_ID, data.cloudAlbumId);
		values.put(ATTACH_THUM_URL, data.thumUrl);
		return mContext.getContentResolver().update(CONTENT_URI, values, FILE_PATH+"=?", new String[] { data.localUrl });
	}
    
    /**
     * 更新路径
     * @param oldPath
     * @param newPath
     * @return
     */
    public int  updatePath(String oldPath, String newPath){
		// Renames every row whose path equals oldPath exactly. Substring matches are not touched.
		ContentValues values = new ContentValues();
		values.put(FILE_PATH, newPath);
		return mContext.getContentResolver().update(CONTENT_URI, values, FILE_PATH+"=?", new String[] { oldPath });
    }
    
	/**
	 * 更新相应视频的备注信息
	 * 
	 * @param name
	 * @param des
	 */
	public int updateDesByPath(String name, String des){
		// Changes only the des column of rows whose path equals name exactly.
		ContentValues values = new ContentValues();
		values.put(DES, des);
		return mContext.getContentResolver().update(CONTENT_URI, values, FILE_PATH+"=?", new String[] { name });
	}
	
	/**
	 * 更新相应视频的位置信息
	 * 
	 * @param name
	 * @param location
	 */
	public int updateLocationByPath(String name, String location){
		// Changes only the location text. Longitude and latitude stay as they are.
		ContentValues values = new ContentValues();
		values.put(LOCATION, location);
		return mContext.getContentResolver().update(CONTENT_URI, values, FILE_PATH+"=?", new String[] { name });
	}
    
    /**
     * 清空表所有数据
     * @return
     */
	public int deleteAllData() {
		// Null selection and arguments delete every row, and the return value is the number
		// removed.
		return mContext.getContentResolver().delete(CONTENT_URI, null, null);
	}
	
	/**
	 * 查询数据库总数量
	 * @return
	 */
    public int queryCount(){
    	// count(*) runs over every row, including deleted ones and those unpackData would skip, so
    	// it can be larger than any list these queries return.
    	String where = null;
        String[] projection = {"count(*) as my_number"};
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, null, null);
        if (cursor != null) {
            // The aggregate gives a single row. The loop keeps the last value read, and 0 remains
            // when the cursor is null or empty.
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
	
	/**
	 * 根据专辑id查询数量
	 */
    public int queryCountByAlbumId(int albumType){
		// Counts non-deleted rows of the album, finished or not, without checking files on disk.
		String where = IS_DELETE+"=? and "+FILE_ALBUM+"=?";
		String[] selectionArgs = {"0", String.valueOf(albumType)};
        String[] projection = {"count(*) as my_number"};
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
	
	/**
	 * 查询已导入完成且有效的数据数量
	 */
    public int queryCountExist(){
		// Counts the same rows queryAllExist selects, but with no file check, so the count can
		// exceed that list's size.
		String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=?";
		String[] selectionArgs = {"0", "1"};
        String[] projection = {"count(*) as my_number"};
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
	
	/**
	 * 根据文件类型查询已导入完成且有效的数据数量
	 */
    public int queryCountExistByType(int type){
		// Unlike queryAllExistByType(int), there is no duration>=0 filter here, so rows with a
		// NULL duration are counted.
		String where = IS_DELETE+"=? and "+IS_DOWN_FINISH+"=? and "+FILE_TYPE+"=?";
		String[] selectionArgs = {"0", "1", String.valueOf(type)};
        String[] projection = {"count(*) as my_number"};
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
	
	/**
	 * 查询已导入完成的数据中，指定是否收藏的数据数量
	 */
    public int queryCountExistFave(boolean isFeve){
		// Deleted records with a matching fave value are counted, as in queryAllExistFave.
		String where = IS_DOWN_FINISH+"=? and "+IS_FAVE+"=?";
		String[] selectionArgs = {"1", String.valueOf(isFeve?1:0)};
        String[] projection = {"count(*) as my_number"};
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }
	
	/**
	 * 根据专辑id查询未下载且未删除的数据数量
	 */
    public int queryNeedDownCountByAlbumId(int albumType){
        // The projection and arguments come before the where clause here. The argument order still
        // matches it: is_down_finish, is_deleted, album_id.
        String[] projection = {"count(*) as my_number"};
		String[] selectionArgs = {"0", "0", String.valueOf(albumType)};
		String where = IS_DOWN_FINISH+"=? and "+IS_DELETE+"=? and "+FILE_ALBUM+"=?";
        int count = 0;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("my_number"));
            }
            cursor.close();
        }
        return count;
    }

	/**
	 * 通知系统媒体库扫描指定文件
	 * 
	 * @param paths
	 */
	public void scanFileByPath(String[] paths) {
		// Null or empty input returns without doing anything.
		if (paths == null || paths.length == 0)
			return;
		// 更新媒体库
		try {
			// Requests the scan with no MIME types and no callback, then also sends the older scan
			// broadcast for each path below.
			MediaScannerConnection.scanFile(mContext, paths, null, null);
			
			for (String path : paths) {
				Uri uri = Uri.fromFile(new File(path));
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				// The broadcast goes through the application context from AppLib, not through
				// mContext.
				AppLib.getInstance().appContext.sendBroadcast(intent);
				// If the table still holds a path containing this one, the break ends the whole
				// loop, so later paths get neither a broadcast nor a MediaStore delete.
				if(isContainPath(path))
				    break;
				// Removes the system video entry whose _data column equals the path. The image
				// column constant has the same "_data" name as the video one.
				mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
				        MediaStore.Images.ImageColumns.DATA+"=?", new String[] {path});
			}
		} catch (Exception e) {
			// Any exception stops the loop, so the remaining paths are not processed. It is only
			// logged.
			VLog.e("VVideoDao.scanFileByPath",e);
		}
	}
	
	/**
	 * Null or empty paths are ignored. Any other path is wrapped in a one-element array.
	 */
	public void scanFileByPath(String path) {
		if(!TextUtils.isEmpty(path))
			scanFileByPath(new String[]{path});
	}

	/**
	 * 路径是否包含在视频表中
	 * 
	 * @return
	 */
	public boolean isContainPath(String filePath) {
		// LIKE with % on both sides tests for a substring, and SQLite LIKE ignores ASCII case by
		// default. For example, "/v/a.mp4" matches a stored "/X/V/A.MP4".
		boolean isContain = false;
		String whereClause = FILE_PATH + " LIKE ?";
		String[] selectionArgs = { "%" + filePath + "%" };
		String[] projection = { FILE_PATH };
		String sort = DATE+" desc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, whereClause, selectionArgs, sort);
		if (cursor != null) {
			isContain = cursor.getCount() > 0 ? true : false;
			cursor.close();
		}
		return isContain;
	}
	
	/**
	 * 查询路径记录的缩略图创建次数
	 * @param name
	 * @return
	 */
	public int checkThumbCreateNum(String name) {
		// Reads the count from the first row whose path equals name, or returns 0 when no row or
		// cursor exists.
		int num = 0;
		String[] projection = { OBTAIN_THUMBURL };
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, projection, 
		        FILE_PATH + "=?", new String[] { name }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				num = cursor.getInt(cursor.getColumnIndex(OBTAIN_THUMBURL));
				break;
			}
			cursor.close();
		}
		return num;
	}
	
	/**
	 * 设置生成缩略图次数
	 * @param name
	 * @param num
	 * @return
	 */
	public int updateThumbCreateNumByPath(String name,int num) {
	    // Sets the count on every row with this exact path, and returns how many rows changed.
	    ContentValues values = new ContentValues();
	    values.put(OBTAIN_THUMBURL, num);
	    return mContext.getContentResolver().update(CONTENT_URI, values, FILE_PATH+"=?", new String[] { name });
	}
    
    /**
     * 解包，并检查视频文件是否存在
     * @param cursor
     * @return
     */
    private List<VVideo> unpackData(Cursor cursor) {
        // Defaults to dropping rows whose file no longer exists on disk.
        return unpackData(cursor, true);
    }
    
    /**
     * 解包，有效检查视频文件
     * @param cursor
     * @param checkExist
     * @return
     */
    private List<VVideo> unpackData(Cursor cursor, boolean checkExist) {
        // The cursor is always closed in finally, so callers must not reuse it after this call.
        List<VVideo> list = new ArrayList<VVideo>();
        int id = 0;
        String path = null;
        int type = 0;
        try {
            // A null cursor gives an empty list.
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(VVideoDao.FILE_PATH));
                    type = cursor.getInt(cursor.getColumnIndex(VVideoDao.FILE_TYPE));
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // A row is skipped when its file is missing (only if checkExist), its path is
                    // empty, or FileOptUtils.isBackupFile accepts the path. The empty test runs
                    // before the exists test.
                    if (TextUtils.isEmpty(path)||
                            (checkExist && !(new File(path)).exists())||
                            FileOptUtils.isBackupFile(path)) {
                        // A skipped row still advances the cursor, so the next iteration reads the
                        // following row.
                        continue;
                    }
                    VVideo vvideo = new VVideo();
                    vvideo.id = id;
                    vvideo.localUrl = path;
                    vvideo.type = type;
                    vvideo.fileSize = cursor.getLong(cursor.getColumnIndex(VVideoDao.FILE_SIZE));
                    vvideo.albumsId = cursor.getInt(cursor.getColumnIndex(VVideoDao.FILE_ALBUM));
                    vvideo.storyId = cursor.getInt(cursor.getColumnIndex(VVideoDao.FILE_STORY));
                    vvideo.isNew = cursor.getInt(cursor.getColumnIndex(VVideoDao.IS_NEW)) == 1 ? true : false;
                    vvideo.isFave = cursor.getInt(cursor.getColumnIndex(VVideoDao.IS_FAVE)) == 1 ? true : false;
                    vvideo.isDeleted = cursor.getInt(cursor.getColumnIndex(VVideoDao.IS_DELETE)) == 1 ? true : false;
                    vvideo.isDownFinish = cursor.getInt(cursor.getColumnIndex(VVideoDao.IS_DOWN_FINISH)) == 1 ? true : false;
                    vvideo.location = cursor.getString(cursor.getColumnIndex(VVideoDao.LOCATION));
                    vvideo.longitude = cursor.getString(cursor.getColumnIndex(VVideoDao.LONGITUDE));
                    vvideo.latitude = cursor.getString(cursor.getColumnIndex(VVideoDao.LATITUDE));
                    vvideo.createTime = cursor.getLong(cursor.getColumnIndex(VVideoDao.DATE));
                    vvideo.codeRate = cursor.getInt(cursor.getColumnIndex(VVideoDao.CODE_RATE));
                    vvideo.duration = cursor.getLong(cursor.getColumnIndex(VVideoDao.DURATION));
                    vvideo.des = cursor.getString(cursor.getColumnIndex(VVideoDao.DES));
                    vvideo.remoteUrl = cursor.getString(cursor.getColumnIndex(VVideoDao.REMOTE_URL));
                    vvideo.obtainThumbUrlNum = cursor.getInt(cursor.getColumnIndex(VVideoDao.OBTAIN_THUMBURL));
                    vvideo.isAssociateFile = cursor.getInt(cursor.getColumnIndex(
                            VVideoDao.IS_ASSOCIATE_FILE)) == 1 ? true : false;
                    // If the table lacks one of the added columns, getColumnIndex gives -1 and the
                    // read throws. The catch below then returns only the rows built so far.
                    vvideo.cloudAlbumId = cursor.getLong(cursor.getColumnIndex(VVideoDao.CLOUD_ALBUM_ID));
                    vvideo.thumUrl = cursor.getString(cursor.getColumnIndex(VVideoDao.ATTACH_THUM_URL));
                    // The name is not a column. It is taken from the local path each time a row is
                    // read.
                    vvideo.name = FileUtils.getFileName(vvideo.localUrl);
                    //设置缓存图片路径
                    if(!vvideo.isDeleted || vvideo.isFave) {
                        if(vvideo.isDownFinish)
                            vvideo.updateCacheImgUrl();
                    }
                    vvideo.updateCacheThumbVideoUrl();
                    list.add(vvideo);
                }
            }
        } catch (Exception e) {
            // 出错时返回已解析的部分
        }finally{
            // Closing here covers both the normal end and an exception partway through the loop.
            if(cursor != null)
                cursor.close();
        }
        return list;
    }
    
    /**
     * Lists eight columns, each with its SQL type and default. duration, story_id and des are also
     * in CREATE_SQL, but obtain_thumburl, is_associate_file, remote_url, cloud_album_id and
     * attach_thum_url appear only here.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> list = new ArrayList<VColumn>();
        list.add(new VColumn(DURATION, "BIGINT", null));
        list.add(new VColumn(FILE_STORY, "TINYINT", null));
        list.add(new VColumn(DES, "VARCHAR", null));
        // The two flag-like columns default to 0 and the others to null, so older rows read back
        // as 0 or as null.
        list.add(new VColumn(OBTAIN_THUMBURL, "TINYINT", 0));
        list.add(new VColumn(IS_ASSOCIATE_FILE, "TINYINT", 0));
        list.add(new VColumn(REMOTE_URL, "VARCHAR", null));
        list.add(new VColumn(CLOUD_ALBUM_ID, "BIGINT", null));
        list.add(new VColumn(ATTACH_THUM_URL, "VARCHAR", null));
        return list;
    }
}

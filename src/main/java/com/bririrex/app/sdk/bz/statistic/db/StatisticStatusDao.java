/*
 * Reads and writes per-item statistic switch rows through the app's ContentResolver at
 * CONTENT_URI, with CREATE_SQL as the schema. Each query maps cursor columns onto
 * StatisticStatusInfo fields the same way, turning the is_need_update column into the isNeedUpload
 * boolean. Rows are keyed by the triple name, code and uuid rather than by _ID.
 * queryStatisticStatusInfoByNameAndCode and update both select on that triple, and delect chains
 * the two to clear a row's upload flag without removing the row.
 */
package com.bririrex.app.sdk.bz.statistic.db;

import static android.provider.BaseColumns._ID;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.statistic.model.StatisticStatusInfo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 记录统计的状态(开关)，(有更新时，id不变)
 */
public class StatisticStatusDao extends DbDao<StatisticStatusInfo> {

    public static final String TAG = "StatisticStatusDao";
	
	/**
	 * Used both as the path segment appended to the base content URI and as the table name in
	 * CREATE_SQL, so renaming it moves both.
	 */
	public static final String PATH = "statisticstatus";
	public static final String PATH_ITEM = PATH + "/*";
	public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.statisticstatus";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.statisticstatus";
	/*表字段名*/
	public static final String NAME = "name";
    public static final String CODE = "code";
	public static final String CONFIG_TYPE = "config_type";
	public static final String UUID = "uuid";
	public static final String TYPE = "type";
    public static final String CONFIG_VALUE = "config_value";
	/**
	 * Reads treat only a stored 1 as true. Insert and update write the isNeedUpload boolean into
	 * this column.
	 */
	public static final String IS_NEED_UPDATE = "is_need_update"; // 0 不需要,1需要

	/**
	 * _ID is assigned by SQLite on insert, and no unique constraint covers name, code and uuid, so
	 * the schema does not stop two rows sharing that triple.
	 */
	public static final String CREATE_SQL = "CREATE TABLE " + PATH + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ NAME + " VARCHAR,"
			+ CODE + " BIGINT,"
			+ CONFIG_TYPE + " BIGINT,"
			+ UUID + " VARCHAR,"
			+ TYPE + " BIGINT,"
			+ CONFIG_VALUE + " VARCHAR,"
			+ IS_NEED_UPDATE + " TINYINT"
			+")";
	
    /**无新增列
     */
    public static List<VColumn> getNewAddColumns() {
        // Returns null rather than an empty list, so a caller iterating the result has to check
        // for null first.
        return null;
    }

    public StatisticStatusDao(Context mContext) {
        super(mContext);
    }

    /**根据name，code和uuid取消上传标志
     * @return 更新的行数，未更新时为-1
     */
    public int delect(String name, int code, String uuid) {
        // Stays -1 when no row matches the triple or the row is already unflagged; otherwise it
        // becomes update's affected-row count. A second call on the same row therefore does no
        // write and returns -1.
        int rlt = -1;

        StatisticStatusInfo info = queryStatisticStatusInfoByNameAndCode(name, code, uuid);
        if (info != null && info.isNeedUpload) {
            info.isNeedUpload = false;
            // Writes the record back by the same name, code and uuid, so the row and its _ID stay
            // in place.
            rlt = update(info);
        }

        return rlt;
    }

	@Override
	public List<StatisticStatusInfo> queryAll() {
		// Returns an empty list, never null, when the resolver gives no cursor or the table has no
		// rows.
		List<StatisticStatusInfo> results = new ArrayList<StatisticStatusInfo>();
		
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
		
		if(null != cursor){
			while(cursor.moveToNext()){
				StatisticStatusInfo info = new StatisticStatusInfo();
				info.id = cursor.getInt(cursor.getColumnIndex(_ID));
				info.name = cursor.getString(cursor.getColumnIndex(NAME));
				info.code = cursor.getInt(cursor.getColumnIndex(CODE));
				info.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1 ? true : false;
                info.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));
                info.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                info.type = cursor.getInt(cursor.getColumnIndex(TYPE));
                info.configValue = cursor.getString(cursor.getColumnIndex(CONFIG_VALUE));

                results.add(info);
			}
			cursor.close();
		}
		
		return results;
	}

	/**查询出所有数据是标记上传的状态值
	 */
    public List<StatisticStatusInfo> queryAllNeedUpdate() {
        List<StatisticStatusInfo> results = new ArrayList<StatisticStatusInfo>();
        // The bound string "1" is compared with a TINYINT column, whose integer affinity makes
        // SQLite compare it as the number 1.
        String selection = IS_NEED_UPDATE + "=?";
        String[] args = {"1"};

        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, args, null);

        if (null != cursor) {
            while (cursor.moveToNext()) {
                StatisticStatusInfo info = new StatisticStatusInfo();
                info.id = cursor.getInt(cursor.getColumnIndex(_ID));
                info.name = cursor.getString(cursor.getColumnIndex(NAME));
                info.code = cursor.getInt(cursor.getColumnIndex(CODE));
                info.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1 ? true : false;
                info.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));
                info.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                info.type = cursor.getInt(cursor.getColumnIndex(TYPE));
                info.configValue = cursor.getString(cursor.getColumnIndex(CONFIG_VALUE));

                results.add(info);
            }
            cursor.close();
        }

        return results;
    }

	/**根据名字，标识符，设备uuid，查询统计记录
	 * @param name 名字
	 * @param code 标识符
	 * @param uuid 设备uuid
	 * @return 未找到时为null
	 */
	public StatisticStatusInfo queryStatisticStatusInfoByNameAndCode(String name, int code, String uuid) {
		String selection = NAME + "=? and "+ CODE+"=? and "+UUID+"=?";
		// code is sent as text, e.g. 4096 becomes "4096", and is compared against the BIGINT
		// column as a number.
		String[] args = {name, code+"", uuid};

		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, args, null);
		
		// On a fresh cursor moveToNext goes to the first row, so false means no match. Only the
		// first row is used if several share the triple.
		if(null != cursor && cursor.moveToNext()){
			StatisticStatusInfo retInfo = new StatisticStatusInfo();
			retInfo.id = cursor.getInt(cursor.getColumnIndex(_ID));
            retInfo.name = cursor.getString(cursor.getColumnIndex(NAME));
            retInfo.code =  cursor.getInt(cursor.getColumnIndex(CODE));
            retInfo.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));

			retInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1 ? true : false;
            retInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID));
            retInfo.type = cursor.getInt(cursor.getColumnIndex(TYPE));
            retInfo.configValue = cursor.getString(cursor.getColumnIndex(CONFIG_VALUE));
			cursor.close();
			return retInfo;
			
		}
		if (null != cursor) {
			cursor.close();
		}
		return null;
	}
	
	@Override
	public void insert(StatisticStatusInfo info) {
		// Leaves _ID out so AUTOINCREMENT assigns it, and does not look for an existing row.
		// Inserting the same name, code and uuid twice yields two rows, and a later update changes
		// both.
		ContentValues value = new ContentValues();
        value.put(NAME, info.name);
        value.put(CODE, info.code);
		value.put(CONFIG_TYPE, info.configType);
        value.put(UUID, info.uuid);
        value.put(TYPE, info.type);
        value.put(CONFIG_VALUE, info.configValue);
		value.put(IS_NEED_UPDATE, info.isNeedUpload);
		mContext.getContentResolver().insert(CONTENT_URI, value);
	}

	@Override
	public int update(StatisticStatusInfo info) {
		// Selects by the name, code and uuid held in info, not by its id, so the returned count is
		// 0 when no such row exists and above 1 when duplicates exist.
		String selection = NAME + "=? and "+ CODE+"=? and "+UUID+"=?";
		String[] args = {info.name, info.code+"", info.uuid};
		ContentValues values = new ContentValues();
        values.put(NAME, info.name);
        values.put(CODE, info.code);
        values.put(CONFIG_TYPE, info.configType);
        values.put(UUID, info.uuid);
        values.put(TYPE, info.type);
        values.put(CONFIG_VALUE, info.configValue);
		values.put(IS_NEED_UPDATE, info.isNeedUpload);
        return mContext.getContentResolver().update(CONTENT_URI, values, selection, args);
	}

}

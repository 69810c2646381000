/*
 * Maps UpdateInfo records to and from rows of an update-information table that is reached only
 * through the ContentResolver at CONTENT_URI, never by opening a database directly. Read methods
 * run a query, copy each cursor column into the matching UpdateInfo field and close the cursor;
 * write methods copy the fields back into ContentValues under the same column constants. Rows are
 * selected by model, update type, local file path or row id. CREATE_SQL holds the base columns,
 * and getNewAddColumns lists the part-download, timestamp, device, suggestion and
 * localized-description columns. Every operation goes through the mContext handed to the
 * constructor.
 */
package com.bririrex.app.sdk.bz.update.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级信息表
 *
 */
public class UpdateDao extends DbDao<UpdateInfo> {
	/**
	 * Last segment of CONTENT_URI; PATH_ITEM and both MIME types below are built around this same
	 * name.
	 */
	public static final String PATH = "vupdateinfo";
	/**
	 * The base URI with PATH appended; every query, insert, update and delete in this class
	 * targets this one URI.
	 */
	public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
	/**
	 * Follows the Android MIME convention: cursor.dir for a set of rows, and CONTENT_ITEM_TYPE
	 * below with cursor.item for a single row.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.vupdateinfo";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.vupdateinfo";

	/**
	 * In UriMatcher syntax "*" matches any text in one segment, so this pattern covers URIs such
	 * as PATH followed by one more segment.
	 */
	public static final String PATH_ITEM = PATH + "/*";

	/**
	 * Selection key for the model-based delete, query and update methods; CREATE_SQL makes it
	 * neither unique nor indexed, so several rows may share one model.
	 */
	public static final String UP_MODEL = "up_model";
	public static final String UP_VERSION = "up_version";
	public static final String UP_DES = "up_des";
	public static final String UP_DES_EN = "up_des_en";
	public static final String UP_DES_FR = "up_des_fr";
	public static final String UP_DES_CN = "up_des_cn";
	public static final String UP_DES_CNT = "up_des_cnt";
	public static final String UP_DES_IT = "up_des_it";
	public static final String UP_DES_PT = "up_des_pt";
	public static final String UP_DES_ES = "up_des_es";
	public static final String UP_DES_RU = "up_des_ru";
	public static final String UP_DES_DE = "up_des_de";
	public static final String UP_DEVICE_NAME = "up_devicename";
	public static final String UP_DEVICE_SN = "up_device_sn";
	public static final String UP_DEVICE_UUID = "up_device_uuid";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String LOCAL_PATH = "local_path";
	public static final String FILE_NAME = "file_name";
	/**
	 * Declared BIGINT and read with getLong; the two size-only update methods write to this column
	 * and its part counterpart.
	 */
	public static final String FILE_SIZE = "file_size";
	/**
	 * Block id and block progress are kept as VARCHAR and read with getString, so any numeric
	 * meaning is left to callers.
	 */
	public static final String BLOCK_ID = "block_id";
	public static final String BLOCK_DOWN_SIZE = "block_down_size";
	public static final String MD5_CODE = "md5_code";
	/**
	 * Booleans are stored as 1 or 0; readers test for exactly 1, so any other stored value reads
	 * back as false.
	 */
	public static final String IS_DOWNLOAD = "is_download";
	public static final String BIG_UPDATE_TIME = "big_update_time";
	/**
	 * The stored column name is the literal string, not the constant's name; every read and write
	 * here goes through the constant, so they agree on it.
	 */
	public static final String SMALL_UPDATE_TIME = "small_udpate_time";
	/**
	 * Holds UpdateInfo.updateType; queryByUpdateType and deleteByUpdateType match rows on this
	 * column.
	 */
	public static final String DEV_TYPE = "dev_type";
	public static final String UPDATE_SUGGEST = "update_suggest";

	/**
	 * The PART_ columns mirror the whole-file columns above for a second, partial download, field
	 * for field, including their own size, MD5 and done flag.
	 */
	public static final String PART_UP_VERSION = "part_up_version";
	public static final String PART_DOWNLOAD_URL = "part_down_url";
	public static final String PART_LOCAL_PATH = "part_local_path";
	public static final String PART_FILE_NAME = "part_file_name";
	public static final String PART_FILE_SIZE = "part_file_size";
	public static final String PART_BLOCK_ID = "part_block_id";
	public static final String PART_BLOCK_DOWN_SIZE = "part_block_down_size";
	public static final String PART_MD5_CODE = "part_md5_code";
	public static final String PART_IS_DOWNLOAD = "part_is_download";

	/**
	 * Creates the table named vupdate with the base columns only; the PART_ columns, the two
	 * times, the three device columns and UPDATE_SUGGEST are absent here and appear only in
	 * getNewAddColumns.
	 */
	public static final String CREATE_SQL = "CREATE TABLE vupdate ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ UP_MODEL + " VARCHAR,"
			+ UP_VERSION + " VARCHAR,"
			+ UP_DES + " VARCHAR,"
			+ UP_DES_EN + " VARCHAR,"
			+ UP_DES_FR + " VARCHAR,"
			+ UP_DES_CN + " VARCHAR,"
			+ UP_DES_CNT + " VARCHAR,"
			+ UP_DES_IT + " VARCHAR,"
			+ UP_DES_PT + " VARCHAR,"
			+ UP_DES_ES + " VARCHAR,"
			+ UP_DES_RU + " VARCHAR,"
			+ UP_DES_DE + " VARCHAR,"
			+ DOWNLOAD_URL + " VARCHAR,"
			+ LOCAL_PATH + " VARCHAR,"
			+ FILE_NAME + " VARCHAR,"
			+ FILE_SIZE + " BIGINT,"
			+ BLOCK_ID + " VARCHAR,"
			+ BLOCK_DOWN_SIZE + " VARCHAR,"
			+ MD5_CODE + " VARCHAR,"
			+ IS_DOWNLOAD + " TINYINT,"
			+ DEV_TYPE + " TINYINT"
			+ ")";

	

	/**
	 * DbDao keeps the context; it is reached below as mContext to get the ContentResolver.
	 */
	public UpdateDao(Context context) {
		super(context);
	}

	/**
	 * Builds a new list on each call, listing columns with their SQL type and a third value;
	 * callers decide how these columns are applied to the table.
	 */
	public static List<VColumn> getNewAddColumns(){
		List<VColumn> columnList = new ArrayList<VColumn>();
		// The third VColumn argument is an empty string for the version, local path, block and MD5
		// part columns and null for the other part columns.
		columnList.add(new VColumn(PART_UP_VERSION, "VARCHAR", ""));
		columnList.add(new VColumn(PART_DOWNLOAD_URL, "VARCHAR", null));
		columnList.add(new VColumn(PART_LOCAL_PATH, "VARCHAR", ""));
		columnList.add(new VColumn(PART_FILE_NAME, "VARCHAR", null));
		columnList.add(new VColumn(PART_FILE_SIZE, "BIGINT", null));
		columnList.add(new VColumn(PART_BLOCK_ID, "VARCHAR", ""));
		columnList.add(new VColumn(PART_BLOCK_DOWN_SIZE, "VARCHAR", ""));
		columnList.add(new VColumn(PART_MD5_CODE, "VARCHAR", ""));
		columnList.add(new VColumn(PART_IS_DOWNLOAD, "TINYINT", null));

		// Both times are BIGINT and are read back with getLong.
		columnList.add(new VColumn(BIG_UPDATE_TIME, "BIGINT", null));
		columnList.add(new VColumn(SMALL_UPDATE_TIME, "BIGINT", null));

		// The nine localized description columns also appear in CREATE_SQL, so a table made from
		// that statement already has them.
		columnList.add(new VColumn(UP_DES_EN, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_FR, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_CN, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_CNT, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_IT, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_PT, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_ES, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_RU, "VARCHAR", null));
		columnList.add(new VColumn(UP_DES_DE, "VARCHAR", null));

		// Device name, serial and UUID exist only in this list, not in CREATE_SQL, yet every read
		// and full write below uses them.
		columnList.add(new VColumn(UP_DEVICE_NAME, "VARCHAR", null));
		columnList.add(new VColumn(UP_DEVICE_SN, "VARCHAR", null));
		columnList.add(new VColumn(UP_DEVICE_UUID, "VARCHAR", null));

		columnList.add(new VColumn(UPDATE_SUGGEST, "BIGINT", null));

		return columnList;
	}

	/** 通过model删除信息 */
	public int deleteByModel(String model) {
		// Returns the number of rows the provider reports deleted; all rows whose model equals the
		// argument go, not just the newest.
		return mContext.getContentResolver().delete(CONTENT_URI, UP_MODEL + "=?", new String[] { model });
	}

	/** 通过升级类型删除信息 */
	public int deleteByUpdateType(int updateSubType) {
		// The int is turned into a string for the selection argument, so type 2 is bound as "2".
		return mContext.getContentResolver().delete(CONTENT_URI, DEV_TYPE + "=?", new String[] { updateSubType + "" });
	}

	/** 查询所有 */
	@Override
	public List<UpdateInfo> queryAll() {
		// Starts empty so callers get an empty list, never null, when the query returns no rows or
		// no cursor.
		List<UpdateInfo> list = new ArrayList<UpdateInfo>();
		// Null projection, selection and sort order: all columns of all rows, in whatever order
		// the provider returns.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
		UpdateInfo result = null;
		// A null cursor is treated like no rows; the list stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result = new UpdateInfo();
				// Each column is looked up by name with getColumnIndex, so the field mapping does
				// not depend on column order.
				result.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
				result.model = cursor.getString(cursor.getColumnIndex(UP_MODEL));
				result.deviceName = cursor.getString(cursor.getColumnIndex(UP_DEVICE_NAME));
				result.deviceSN = cursor.getString(cursor.getColumnIndex(UP_DEVICE_SN));
				result.deviceUuid = cursor.getString(cursor.getColumnIndex(UP_DEVICE_UUID));
				result.version = cursor.getString(cursor.getColumnIndex(UP_VERSION));
				result.des = cursor.getString(cursor.getColumnIndex(UP_DES));

				result.desEn = cursor.getString(cursor.getColumnIndex(UP_DES_EN));
				result.desFr = cursor.getString(cursor.getColumnIndex(UP_DES_FR));
				result.desCn = cursor.getString(cursor.getColumnIndex(UP_DES_CN));
				result.desCnt = cursor.getString(cursor.getColumnIndex(UP_DES_CNT));
				result.desIt = cursor.getString(cursor.getColumnIndex(UP_DES_IT));
				result.desPt = cursor.getString(cursor.getColumnIndex(UP_DES_PT));
				result.desEs = cursor.getString(cursor.getColumnIndex(UP_DES_ES));
				result.desRu = cursor.getString(cursor.getColumnIndex(UP_DES_RU));
				result.desDe = cursor.getString(cursor.getColumnIndex(UP_DES_DE));

				result.downloadUrl = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
				result.localFilePath = cursor.getString(cursor.getColumnIndex(LOCAL_PATH));
				result.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
				// Sizes are read as long to match the BIGINT columns.
				result.fileSize = cursor.getLong(cursor.getColumnIndex(FILE_SIZE));
				result.blockId = cursor.getString(cursor.getColumnIndex(BLOCK_ID));
				result.blockDownSize = cursor.getString(cursor.getColumnIndex(BLOCK_DOWN_SIZE));
				result.md5Code = cursor.getString(cursor.getColumnIndex(MD5_CODE));
				// The reverse of the 1/0 write in insert and the two update methods.
				result.isDownload = cursor.getInt(cursor.getColumnIndex(IS_DOWNLOAD)) == 1;

				// Part fields are filled the same way as the whole-file fields above, column for
				// column.
				result.partVersion = cursor.getString(cursor.getColumnIndex(PART_UP_VERSION));
				result.downPartLoadUrl = cursor.getString(cursor.getColumnIndex(PART_DOWNLOAD_URL));
				result.localPartFilePath = cursor.getString(cursor.getColumnIndex(PART_LOCAL_PATH));
				result.filePartName = cursor.getString(cursor.getColumnIndex(PART_FILE_NAME));
				result.partFileSize = cursor.getLong(cursor.getColumnIndex(PART_FILE_SIZE));
				result.blockPartId = cursor.getString(cursor.getColumnIndex(PART_BLOCK_ID));
				result.blockPartDownSize = cursor.getString(cursor.getColumnIndex(PART_BLOCK_DOWN_SIZE));
				result.md5PartCode = cursor.getString(cursor.getColumnIndex(PART_MD5_CODE));
				result.isPartDownload = cursor.getInt(cursor.getColumnIndex(PART_IS_DOWNLOAD)) == 1;

				// Timestamps, type and suggestion are read last; suggest is read with getInt
				// although the column is declared BIGINT.
				result.bigUpdateTime = cursor.getLong(cursor.getColumnIndex(BIG_UPDATE_TIME));
				result.smallUpdateTime = cursor.getLong(cursor.getColumnIndex(SMALL_UPDATE_TIME));
				result.updateType = cursor.getInt(cursor.getColumnIndex(DEV_TYPE));
				result.suggest = cursor.getInt(cursor.getColumnIndex(UPDATE_SUGGEST));

				list.add(result);
			}
			// Closed only after the loop has copied every row, since the UpdateInfo objects hold
			// copies, not the cursor.
			cursor.close();
		}
		// May be empty; the order matches the provider's default order.
		return list;
	}

	/** 通过model获取信息 */
	public UpdateInfo queryByModel(String model) {
		// Stays null when the cursor is null or has no matching row, so callers must check for
		// null.
		UpdateInfo result = null;
		// Descending _ID puts the highest id first, so with rows of id 4 and 9 for one model, row
		// 9 is the one returned.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, UP_MODEL + "=?", new String[] { model }, BaseColumns._ID + " desc");
		if (cursor != null) {
			// Only the first row is read; older rows with the same model are ignored.
			if (cursor.moveToNext()) {
				result = new UpdateInfo();
				result.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
				result.model = cursor.getString(cursor.getColumnIndex(UP_MODEL));
				result.deviceName = cursor.getString(cursor.getColumnIndex(UP_DEVICE_NAME));
				result.deviceSN = cursor.getString(cursor.getColumnIndex(UP_DEVICE_SN));
				result.deviceUuid = cursor.getString(cursor.getColumnIndex(UP_DEVICE_UUID));
				result.version = cursor.getString(cursor.getColumnIndex(UP_VERSION));
				result.des = cursor.getString(cursor.getColumnIndex(UP_DES));

				result.desEn = cursor.getString(cursor.getColumnIndex(UP_DES_EN));
				result.desFr = cursor.getString(cursor.getColumnIndex(UP_DES_FR));
				result.desCn = cursor.getString(cursor.getColumnIndex(UP_DES_CN));
				result.desCnt = cursor.getString(cursor.getColumnIndex(UP_DES_CNT));
				result.desIt = cursor.getString(cursor.getColumnIndex(UP_DES_IT));
				result.desPt = cursor.getString(cursor.getColumnIndex(UP_DES_PT));
				result.desEs = cursor.getString(cursor.getColumnIndex(UP_DES_ES));
				result.desRu = cursor.getString(cursor.getColumnIndex(UP_DES_RU));
				result.desDe = cursor.getString(cursor.getColumnIndex(UP_DES_DE));

				result.downloadUrl = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
				result.localFilePath = cursor.getString(cursor.getColumnIndex(LOCAL_PATH));
				result.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
				result.fileSize = cursor.getLong(cursor.getColumnIndex(FILE_SIZE));
				result.blockId = cursor.getString(cursor.getColumnIndex(BLOCK_ID));
				result.blockDownSize = cursor.getString(cursor.getColumnIndex(BLOCK_DOWN_SIZE));
				result.md5Code = cursor.getString(cursor.getColumnIndex(MD5_CODE));
				result.isDownload = cursor.getInt(cursor.getColumnIndex(IS_DOWNLOAD)) == 1;

				result.partVersion = cursor.getString(cursor.getColumnIndex(PART_UP_VERSION));
				result.downPartLoadUrl = cursor.getString(cursor.getColumnIndex(PART_DOWNLOAD_URL));
				result.localPartFilePath = cursor.getString(cursor.getColumnIndex(PART_LOCAL_PATH));
				result.filePartName = cursor.getString(cursor.getColumnIndex(PART_FILE_NAME));
				result.partFileSize = cursor.getLong(cursor.getColumnIndex(PART_FILE_SIZE));
				result.blockPartId = cursor.getString(cursor.getColumnIndex(PART_BLOCK_ID));
				result.blockPartDownSize = cursor.getString(cursor.getColumnIndex(PART_BLOCK_DOWN_SIZE));
				result.md5PartCode = cursor.getString(cursor.getColumnIndex(PART_MD5_CODE));
				result.isPartDownload = cursor.getInt(cursor.getColumnIndex(PART_IS_DOWNLOAD)) == 1;

				result.bigUpdateTime = cursor.getLong(cursor.getColumnIndex(BIG_UPDATE_TIME));
				result.smallUpdateTime = cursor.getLong(cursor.getColumnIndex(SMALL_UPDATE_TIME));
				result.updateType = cursor.getInt(cursor.getColumnIndex(DEV_TYPE));
				result.suggest = cursor.getInt(cursor.getColumnIndex(UPDATE_SUGGEST));
			}
			// Closed whether or not a row matched.
			cursor.close();
		}
		// Either the newest row for the model or null.
		return result;
	}

	/** 通过升级类型获取信息 */
	public List<UpdateInfo> queryByUpdateType(int updatetype) {
		// Returned empty, not null, when nothing matches.
		List<UpdateInfo> list = new ArrayList<UpdateInfo>();
		// Newest rows come first; for type 2 with rows of id 3 and 7, the loop adds row 7 and
		// stops, so the list holds one item.
		Cursor cursor = mContext.getContentResolver()
				.query(CONTENT_URI, null, DEV_TYPE + "=?", new String[] { updatetype + "" }, BaseColumns._ID + " desc");
		if (cursor != null) {
			UpdateInfo loc = null;
			while (cursor.moveToNext()) {
				// As in queryAll and queryByModel, this loop reads device name, SN and UUID too.
				loc = new UpdateInfo();
				loc.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
				loc.model = cursor.getString(cursor.getColumnIndex(UP_MODEL));
				loc.deviceName = cursor.getString(cursor.getColumnIndex(UP_DEVICE_NAME));
				loc.deviceSN = cursor.getString(cursor.getColumnIndex(UP_DEVICE_SN));
				loc.deviceUuid = cursor.getString(cursor.getColumnIndex(UP_DEVICE_UUID));
				loc.version = cursor.getString(cursor.getColumnIndex(UP_VERSION));
				loc.des = cursor.getString(cursor.getColumnIndex(UP_DES));

				loc.desEn = cursor.getString(cursor.getColumnIndex(UP_DES_EN));
				loc.desFr = cursor.getString(cursor.getColumnIndex(UP_DES_FR));
				loc.desCn = cursor.getString(cursor.getColumnIndex(UP_DES_CN));
				loc.desCnt = cursor.getString(cursor.getColumnIndex(UP_DES_CNT));
				loc.desIt = cursor.getString(cursor.getColumnIndex(UP_DES_IT));
				loc.desPt = cursor.getString(cursor.getColumnIndex(UP_DES_PT));
				loc.desEs = cursor.getString(cursor.getColumnIndex(UP_DES_ES));
				loc.desRu = cursor.getString(cursor.getColumnIndex(UP_DES_RU));
				loc.desDe = cursor.getString(cursor.getColumnIndex(UP_DES_DE));

				loc.downloadUrl = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
				loc.localFilePath = cursor.getString(cursor.getColumnIndex(LOCAL_PATH));
				loc.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
				loc.fileSize = cursor.getLong(cursor.getColumnIndex(FILE_SIZE));
				loc.blockId = cursor.getString(cursor.getColumnIndex(BLOCK_ID));
				loc.blockDownSize = cursor.getString(cursor.getColumnIndex(BLOCK_DOWN_SIZE));
				loc.md5Code = cursor.getString(cursor.getColumnIndex(MD5_CODE));
				loc.isDownload = cursor.getInt(cursor.getColumnIndex(IS_DOWNLOAD)) == 1;

				loc.partVersion = cursor.getString(cursor.getColumnIndex(PART_UP_VERSION));
				loc.downPartLoadUrl = cursor.getString(cursor.getColumnIndex(PART_DOWNLOAD_URL));
				loc.localPartFilePath = cursor.getString(cursor.getColumnIndex(PART_LOCAL_PATH));
				loc.filePartName = cursor.getString(cursor.getColumnIndex(PART_FILE_NAME));
				loc.partFileSize = cursor.getLong(cursor.getColumnIndex(PART_FILE_SIZE));
				loc.blockPartId = cursor.getString(cursor.getColumnIndex(PART_BLOCK_ID));
				loc.blockPartDownSize = cursor.getString(cursor.getColumnIndex(PART_BLOCK_DOWN_SIZE));
				loc.md5PartCode = cursor.getString(cursor.getColumnIndex(PART_MD5_CODE));
				loc.isPartDownload = cursor.getInt(cursor.getColumnIndex(PART_IS_DOWNLOAD)) == 1;

				// Read in a different order than in queryAll, but column lookup is by name, so the
				// order of these four reads does not matter.
				loc.updateType = cursor.getInt(cursor.getColumnIndex(DEV_TYPE));
				loc.bigUpdateTime = cursor.getLong(cursor.getColumnIndex(BIG_UPDATE_TIME));
				loc.smallUpdateTime = cursor.getLong(cursor.getColumnIndex(SMALL_UPDATE_TIME));
				loc.suggest = cursor.getInt(cursor.getColumnIndex(UPDATE_SUGGEST));
				list.add(loc);
				// 类型2只取最新一条
				if(updatetype == 2) {
					// Leaves the loop at once; the cursor is still closed below because the close
					// follows the loop.
					break;
				}
			}
			cursor.close();
		}
		return list;
	}

	/** 根据路径获取model */
	public String queryModelByLocalPath(String localPath) {
		// The empty string is returned when no row has this local path or the cursor is null.
		String model = "";
		// Only UP_MODEL is projected, and no sort order is given, so if several rows share the
		// path, which model comes back depends on the provider.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, new String[] { UP_MODEL }, LOCAL_PATH + "=?", new String[] { localPath },
				null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				model = cursor.getString(cursor.getColumnIndex(UP_MODEL));
			}
			cursor.close();
		}
		return model;
	}

	/** 根据model更新升级信息 */
	public int updateByModel(UpdateInfo info) {
		// Writes every field, including model itself, to all rows whose current model equals
		// info.model; the row id is not written.
		ContentValues v = new ContentValues();
		v.put(UP_MODEL, info.model);
		v.put(UP_DEVICE_NAME, info.deviceName);
		v.put(UP_DEVICE_SN, info.deviceSN);
		v.put(UP_DEVICE_UUID, info.deviceUuid);
		v.put(UP_VERSION, info.version);
		v.put(UP_DES, info.des);

		v.put(UP_DES_EN, info.desEn);
		v.put(UP_DES_FR, info.desFr);
		v.put(UP_DES_CN, info.desCn);
		v.put(UP_DES_CNT, info.desCnt);
		v.put(UP_DES_IT, info.desIt);
		v.put(UP_DES_PT, info.desPt);
		v.put(UP_DES_ES, info.desEs);
		v.put(UP_DES_RU, info.desRu);
		v.put(UP_DES_DE, info.desDe);

		v.put(DOWNLOAD_URL, info.downloadUrl);
		v.put(LOCAL_PATH, info.localFilePath);
		v.put(FILE_NAME, info.fileName);
		v.put(FILE_SIZE, info.fileSize);
		v.put(BLOCK_ID, info.blockId);
		v.put(BLOCK_DOWN_SIZE, info.blockDownSize);
		v.put(MD5_CODE, info.md5Code);
		// Booleans are stored as 1 or 0 to fit the TINYINT columns.
		v.put(IS_DOWNLOAD, info.isDownload ? 1 : 0);

		v.put(PART_UP_VERSION, info.partVersion);
		v.put(PART_DOWNLOAD_URL, info.downPartLoadUrl);
		v.put(PART_LOCAL_PATH, info.localPartFilePath);
		v.put(PART_FILE_NAME, info.filePartName);
		v.put(PART_FILE_SIZE, info.partFileSize);
		v.put(PART_BLOCK_ID, info.blockPartId);
		v.put(PART_BLOCK_DOWN_SIZE, info.blockPartDownSize);
		v.put(PART_MD5_CODE, info.md5PartCode);
		v.put(PART_IS_DOWNLOAD, info.isPartDownload ? 1 : 0);

		v.put(DEV_TYPE, info.updateType);
		v.put(BIG_UPDATE_TIME, info.bigUpdateTime);
		v.put(SMALL_UPDATE_TIME, info.smallUpdateTime);
		v.put(UPDATE_SUGGEST, info.suggest);
		// Returns the count of rows changed; zero means no row had this model, and no row is
		// inserted in that case.
		return mContext.getContentResolver().update(CONTENT_URI, v, UP_MODEL + "=?", new String[] { info.model });
	}
	
	/** 更新某个升级文件大小 */
	public int updateFileSizeByModel(String model, long fileSize) {
		// Only FILE_SIZE goes into the values, so every other column of the matched rows keeps its
		// value.
		ContentValues v = new ContentValues();
		v.put(FILE_SIZE, fileSize);
		// Applies to every row with this model and returns how many changed.
		return mContext.getContentResolver().update(CONTENT_URI, v, UP_MODEL + "=?", new String[] { model });
	}

	/** 更新某个升级分包文件大小 */
	public int updatePartFileSizeByModel(String model, long partFileSize) {
		// Same as updateFileSizeByModel but for the part file's size column.
		ContentValues v = new ContentValues();
		v.put(PART_FILE_SIZE, partFileSize);
		return mContext.getContentResolver().update(CONTENT_URI, v, UP_MODEL + "=?", new String[] { model });
	}

	/** 插入升级信息 */
	@Override
	public void insert(UpdateInfo info) {
		// No _ID is put, so the AUTOINCREMENT key from CREATE_SQL assigns a new id; this is what
		// makes the newest row sort first in the id-descending queries.
		ContentValues v = new ContentValues();
		v.put(UP_MODEL, info.model);
		v.put(UP_DEVICE_NAME, info.deviceName);
		v.put(UP_DEVICE_SN, info.deviceSN);
		v.put(UP_DEVICE_UUID, info.deviceUuid);
		v.put(UP_VERSION, info.version);
		v.put(UP_DES, info.des);

		v.put(UP_DES_EN, info.desEn);
		v.put(UP_DES_FR, info.desFr);
		v.put(UP_DES_CN, info.desCn);
		v.put(UP_DES_CNT, info.desCnt);
		v.put(UP_DES_IT, info.desIt);
		v.put(UP_DES_PT, info.desPt);
		v.put(UP_DES_ES, info.desEs);
		v.put(UP_DES_RU, info.desRu);
		v.put(UP_DES_DE, info.desDe);

		v.put(DOWNLOAD_URL, info.downloadUrl);
		v.put(LOCAL_PATH, info.localFilePath);
		v.put(FILE_NAME, info.fileName);
		v.put(FILE_SIZE, info.fileSize);
		v.put(BLOCK_ID, info.blockId);
		v.put(BLOCK_DOWN_SIZE, info.blockDownSize);
		v.put(MD5_CODE, info.md5Code);
		v.put(IS_DOWNLOAD, info.isDownload ? 1 : 0);
		v.put(BIG_UPDATE_TIME, info.bigUpdateTime);
		v.put(SMALL_UPDATE_TIME, info.smallUpdateTime);

		v.put(PART_UP_VERSION, info.partVersion);
		v.put(PART_DOWNLOAD_URL, info.downPartLoadUrl);
		v.put(PART_LOCAL_PATH, info.localPartFilePath);
		v.put(PART_FILE_NAME, info.filePartName);
		v.put(PART_FILE_SIZE, info.partFileSize);
		v.put(PART_BLOCK_ID, info.blockPartId);
		v.put(PART_BLOCK_DOWN_SIZE, info.blockPartDownSize);
		v.put(PART_MD5_CODE, info.md5PartCode);
		v.put(PART_IS_DOWNLOAD, info.isPartDownload ? 1 : 0);

		v.put(DEV_TYPE, info.updateType);
		v.put(UPDATE_SUGGEST, info.suggest);
		// The URI returned by the insert is discarded, so callers do not learn the new row's id
		// here; a duplicate model simply adds another row.
		mContext.getContentResolver().insert(CONTENT_URI, v);
	}

	/** 根据id更新升级信息 */
	@Override
	public int update(UpdateInfo info) {
		// Same full field set as updateByModel, but rows are matched by id instead of model, so
		// the model itself can change here.
		ContentValues v = new ContentValues();
		v.put(UP_MODEL, info.model);
		v.put(UP_DEVICE_NAME, info.deviceName);
		v.put(UP_DEVICE_SN, info.deviceSN);
		v.put(UP_DEVICE_UUID, info.deviceUuid);
		v.put(UP_VERSION, info.version);
		v.put(UP_DES, info.des);

		v.put(UP_DES_EN, info.desEn);
		v.put(UP_DES_FR, info.desFr);
		v.put(UP_DES_CN, info.desCn);
		v.put(UP_DES_CNT, info.desCnt);
		v.put(UP_DES_IT, info.desIt);
		v.put(UP_DES_PT, info.desPt);
		v.put(UP_DES_ES, info.desEs);
		v.put(UP_DES_RU, info.desRu);
		v.put(UP_DES_DE, info.desDe);

		v.put(DOWNLOAD_URL, info.downloadUrl);
		v.put(LOCAL_PATH, info.localFilePath);
		v.put(FILE_NAME, info.fileName);
		v.put(FILE_SIZE, info.fileSize);
		v.put(BLOCK_ID, info.blockId);
		v.put(BLOCK_DOWN_SIZE, info.blockDownSize);
		v.put(MD5_CODE, info.md5Code);
		v.put(IS_DOWNLOAD, info.isDownload ? 1 : 0);

		v.put(PART_UP_VERSION, info.partVersion);
		v.put(PART_DOWNLOAD_URL, info.downPartLoadUrl);
		v.put(PART_LOCAL_PATH, info.localPartFilePath);
		v.put(PART_FILE_NAME, info.filePartName);
		v.put(PART_FILE_SIZE, info.partFileSize);
		v.put(PART_BLOCK_ID, info.blockPartId);
		v.put(PART_BLOCK_DOWN_SIZE, info.blockPartDownSize);
		v.put(PART_MD5_CODE, info.md5PartCode);
		v.put(PART_IS_DOWNLOAD, info.isPartDownload ? 1 : 0);

		v.put(BIG_UPDATE_TIME, info.bigUpdateTime);
		v.put(SMALL_UPDATE_TIME, info.smallUpdateTime);
		v.put(DEV_TYPE, info.updateType);
		v.put(UPDATE_SUGGEST, info.suggest);
		// The int id is passed as text, such as 12 becoming "12"; an id that matches no row
		// changes nothing and returns 0.
		return mContext.getContentResolver().update(CONTENT_URI, v, BaseColumns._ID + "=?", new String[] { info.id + "" });
	}

}

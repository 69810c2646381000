/*
 * Stores and reads pool UUID records (the uuid string, a bound MAC and a status code) through the
 * content resolver at CONTENT_URI, not a direct database handle; CREATE_SQL defines the matching
 * table. queryAll and getOneFreeUUid turn cursor rows into UuidInfo objects in the same way, and
 * queryCount counts rows per status. insert and update write all three data columns back. A record
 * read here can be changed and passed straight to update, which finds its row by the _id that was
 * read into UuidInfo.id.
 */
package com.bririrex.app.sdk.bz.factest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.factest.mode.UuidInfo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

public class UuidDao extends DbDao<UuidInfo> {
	public static final String PATH = "devuuid";
	public static final String PATH_ITEM = PATH + "/*";
	/**
	 * The provider must route this URI (and PATH_ITEM for single rows) to the table that
	 * CREATE_SQL creates; the MIME types below label the list and item forms.
	 */
	public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.devuuid";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.devuuid";
	
	public static final String CREATE_SQL = "CREATE TABLE uuid ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "uuid VARCHAR,bindmac VARCHAR,"
			+ "status TINYINT" 
			+ ")";
	public static final String UUID_NAME = "uuid";
	/** 
	 * 0x01 未使用<br>
	 * 0x02 已使用未绑定<br>
	 * 0x03 已使用已绑定<br>
	*/
	public static final String UUID_STATUS = "status";
	public static final String BIND_MAC = "bindmac";
	
	/** 只用于数据库*/
	public static List<VColumn> getNewAddColumns() {
		return null;
	}
	
	public UuidDao(Context context) {
		super(context);
	}
	
	/**
	 * 获取一个空闲的uuid
	 */
	public UuidInfo getOneFreeUUid() {
		String selection = UUID_STATUS + "=?";
		String[] selectionArgs = {String.valueOf(UuidInfo.UUID_UNUSED)};
		// The LIMIT clause rides at the end of the sort order, so when the provider puts sortOrder
		// last in its SQL, only the unused row with the lowest _id comes back.
		String sortOrder = "_id asc limit 0, 1";
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, sortOrder); 
		UuidInfo uuidInfo = null;
		List<UuidInfo> infos = new ArrayList<>();
        if(cursor != null) {
            while (cursor.moveToNext()) {
            	uuidInfo = new UuidInfo();
            	uuidInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
            	uuidInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID_NAME));
            	uuidInfo.mac = cursor.getString(cursor.getColumnIndex(BIND_MAC));
            	uuidInfo.status = cursor.getInt(cursor.getColumnIndex(UUID_STATUS));
            	infos.add(uuidInfo);
            }
            cursor.close();
        }
		// With no unused row, or a null cursor, the caller gets null rather than an empty object.
		return infos.isEmpty() ? null : infos.get(0);
	}
	
	@Override
	public List<UuidInfo> queryAll(){
		List<UuidInfo> uuidInfos = new ArrayList<UuidInfo>();
		UuidInfo uuidInfo = null;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        if(cursor != null) {
            while (cursor.moveToNext()) {
            	uuidInfo = new UuidInfo();
            	uuidInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
            	uuidInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID_NAME));
            	uuidInfo.mac = cursor.getString(cursor.getColumnIndex(BIND_MAC));
            	uuidInfo.status = cursor.getInt(cursor.getColumnIndex(UUID_STATUS));
            	uuidInfos.add(uuidInfo);
            }
            cursor.close();
        }
		return uuidInfos;
	}
	
	/**
	 * 统计不同状态uuid数量
	 * @param status {@linkplain UuidInfo#UUID_INVALID .. UuidInfo#UUID_ALL}
	 */
	public int queryCount(int status){
		String selection = UUID_STATUS + "=?";
		String[] selectionArgs = {String.valueOf(status)};
		String[] columns = {"count(*) as uuid_count"};
		Cursor cursor;
	    // UUID_ALL (5) is never stored as a status, so it drops the filter; status 2 instead
	    // yields "status=?" with argument "2". The single count(*) row is read by its alias.
	    if(status == UuidInfo.UUID_ALL) {
	        cursor = mContext.getContentResolver().query(CONTENT_URI, columns, null, null, null);
	    }else {
	        cursor = mContext.getContentResolver().query(CONTENT_URI, columns, selection, selectionArgs, null);
	    }
		int uuidCount  = 0;
	    if(cursor != null) {
	        while (cursor.moveToNext()) {
	        	uuidCount  = cursor.getInt(cursor.getColumnIndex("uuid_count"));
	        }
	        cursor.close();
	    }
	    // Stays 0 when the resolver returns a null cursor.
	    return uuidCount;
	
	}
	
	@Override
	public void insert(UuidInfo obj) {
		// _id is left out, so the table's autoincrement assigns it; obj.id is not updated after
		// the insert.
		ContentValues values = new ContentValues();
		values.put(UUID_NAME, obj.uuid);
		values.put(BIND_MAC, obj.mac);
		values.put(UUID_STATUS, obj.status);
		mContext.getContentResolver().insert(CONTENT_URI, values);
	}
	
	@Override
	public int update(UuidInfo obj) {
		ContentValues values = new ContentValues();
		values.put(UUID_NAME, obj.uuid);
		values.put(BIND_MAC, obj.mac);
		values.put(UUID_STATUS, obj.status);

        // A UuidInfo never read from the table keeps id -1000, which matches no autoincrement row,
        // so update returns 0.
        return mContext.getContentResolver().update(CONTENT_URI, values, "_id=?",new String[]{obj.id+""});
	}
	
}

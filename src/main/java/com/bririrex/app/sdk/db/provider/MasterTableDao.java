/*
 * Reads and writes beltetix_table_master through the provider and turns each row into a VTable
 * whose matcher codes come from its row id. The constructor fills the static masterUri and MIME
 * type fields, so it must run after VProvider.baseUri is set and before anything reads those
 * fields. Registration calls findOrCreate and, when a table's version rises, updateTable.
 * queryByContentUri serves URIs the provider has not matched yet.
 */
package com.bririrex.app.sdk.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one row for each registered table in beltetix_table_master, storing its version, paths, MIME
 * types and content URI.
 */
final class MasterTableDao implements BaseColumns
{
	private Context context;
	/**
	 * These fields are static and every new instance overwrites them, so they hold the values set
	 * by the most recently built DAO.
	 */
	static Uri masterUri;
    static String contentType;
    static String contentItemType;

    MasterTableDao(Context context) {
        this.context = context;
        masterUri = VProvider.baseUri.buildUpon().appendPath("beltetix_table_master").build();
        contentType = "vnd.android.cursor.dir/vnd.beltetix.sdk.beltetix_table_master";
        contentItemType = "vnd.android.cursor.item/vnd.beltetix.sdk.beltetix_table_master";
	}
	
	public static class VTable {
        public int id;
        public String name;
        public int version;
        public String path;
        public String pathItem;
        public String contentType;
        public String contentItemType;
        public String contentUri;
		
        public int pathCode;
        public int pathItemCode;
		
		public void update() {
			// Codes are spaced 256 apart for each row id: id 1 gives 256 × 2 + 257 = 769, and the
			// item code is one higher at 770. For any id of 0 or more they stay above 257, clear
			// of the 256 and 257 that VProvider keeps for the master table.
			pathCode = 256 * (id + 1) + 257;
			pathItemCode = pathCode + 1;
		}
	}

	private ContentResolver getResolver()
	{
        return context.getContentResolver();
	}
	
	/**
	 * Defines every master column except _id, which ProviderDbHelper.onCreate makes;
	 * vtable_version defaults to 0.
	 */
	public static final List<TableColumn> getColumns() {
        List<TableColumn> columns = new ArrayList<TableColumn>();
        columns.add(new TableColumn("vtable_name", "VARCHAR", null));
        columns.add(new TableColumn("vtable_version", "TINYINT", 0));
        columns.add(new TableColumn("vtable_path", "VARCHAR", null));
        columns.add(new TableColumn("vtable_path_item", "VARCHAR", null));
        columns.add(new TableColumn("vtable_content_type", "VARCHAR", null));
        columns.add(new TableColumn("vtable_content_item_type", "VARCHAR", null));
        columns.add(new TableColumn("vtable_content_uri", "VARCHAR", null));
		return columns;
	}

    private void insertRow(String tableName)
    {
    	synchronized (MasterTableDao.class) {
		    ContentValues row = new ContentValues();
		    row.put("vtable_name", tableName);
		    // Version 0 is below any version a BaseTable accepts, so a fresh row always makes
		    // register create the table.
		    row.put("vtable_version", 0);
		    getResolver().insert(masterUri, row);
		}
    }

    /**
     * Returns the stored row if one exists. Otherwise it inserts a stub row and reads it back, so
     * the returned VTable carries the id the new row received; it returns null only if that
     * re-read finds no row.
     */
    VTable findOrCreate(String tableName)
    {
        VTable table = queryTable("vtable_name=?", new String[]{ tableName });
        if (table != null) {
            return table;
        }
        insertRow(tableName);
        return queryTable("vtable_name=?", new String[]{ tableName });
    }

    void updateTable(VTable table) {
        ContentValues values = new ContentValues();
        values.put("vtable_version", table.version);
        values.put("vtable_path", table.path);
        values.put("vtable_path_item", table.pathItem);
        values.put("vtable_content_type", table.contentType);
        values.put("vtable_content_item_type", table.contentItemType);
        values.put("vtable_content_uri", table.contentUri);
        // Rows are matched by name, and neither the name nor the id is changed here.
        getResolver().update(masterUri, values, "vtable_name=?", new String[]{ table.name });
    }

    private VTable queryTable(String selection, String[] selectionArgs)
    {
        VTable table = null;
        Cursor cursor = getResolver().query(masterUri, null, selection, selectionArgs, null);
        if (cursor != null) {
            // Only the first matching row is read, and update() derives pathCode and pathItemCode
            // from its id before the table is returned. When no row matches, the result is null.
            if (cursor.moveToNext()) {
            	table = new VTable();
                table.id = cursor.getInt(cursor.getColumnIndex(_ID));
                table.name = cursor.getString(cursor.getColumnIndex("vtable_name"));
                table.version = cursor.getInt(cursor.getColumnIndex("vtable_version"));
                table.path = cursor.getString(cursor.getColumnIndex("vtable_path"));
                table.pathItem = cursor.getString(cursor.getColumnIndex("vtable_path_item"));
                table.contentType = cursor.getString(cursor.getColumnIndex("vtable_content_type"));
                table.contentItemType = cursor.getString(cursor.getColumnIndex("vtable_content_item_type"));
                table.contentUri = cursor.getString(cursor.getColumnIndex("vtable_content_uri"));
                table.update();
            }
            cursor.close();
        }
        return table;
    }
	
	VTable queryByContentUri(String contentUri)
	{
		return queryTable("vtable_content_uri=?", new String[] { contentUri });
	}
}

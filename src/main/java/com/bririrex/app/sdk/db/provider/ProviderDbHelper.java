/*
 * Opens the provider's SQLite database and grows table schemas one column at a time. The database
 * version is fixed at 1, so onUpgrade runs only through onCreate. Per-table versions live in the
 * master table instead, and VProvider.register calls tableExists and addColumns directly.
 */
package com.bririrex.app.sdk.db.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

final class ProviderDbHelper extends SQLiteOpenHelper
{
	private final Context context;

	public ProviderDbHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	void addColumns(SQLiteDatabase db, String tableName, List columns) {
		if (db == null || tableName == null || columns == null || columns.isEmpty()) return;
			
		for (Object col : columns) {
			TableColumn column = (TableColumn) col;
			// Checks the table's actual column names, so only an exact column match counts as
			// existing.
			if (columnExists(db, tableName, column.name)) continue;
			
			// Columns are always added as nullable. A non-null dftValue is appended in its string
			// form, so a default of 0 yields TINYINT NULL DEFAULT 0.
			String sql = "ALTER TABLE " + tableName + " ADD " + column.name + " " + column.dataType + " NULL";
			if (column.dftValue != null) {
				sql += " DEFAULT " + column.dftValue;
			}
	        db.execSQL(sql);
		}
	}

	boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean isExits = false;
		Cursor cursor = null;
		try {
            String buf = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(buf, null);
			if (cursor == null) {
				return false;
			}
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// Names compare exactly and case-sensitively, and any exception during the scan is
				// swallowed and reports false.
				if (tableName.equals(name)) {
					isExits = true;
					break;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isExits;
	}

	boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
		boolean isExits = false;
		Cursor cursor = null;
		try {
			// limit 0 returns no rows but still describes every column, so getColumnIndex can test
			// for the name. A missing table throws inside the try and reads as absent.
			cursor = db.rawQuery(
					"select * from " + tableName + " limit 0",
					null);
			if ((cursor != null) && cursor.getColumnIndex(columnName) != -1) {
				isExits = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isExits;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE beltetix_table_master (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		// The master table starts with only _id, and calling onUpgrade adds the remaining columns
		// from MasterTableDao.getColumns.
		onUpgrade(db, 1, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		addColumns(db, "beltetix_table_master", MasterTableDao.getColumns());
	}
}

/*
 * Serves every registered table through one authority built from the package name, mapping each
 * URI to a table through a UriMatcher and static maps keyed by its codes. initialize sets up the
 * authority, base URI, master DAO and database helper once per process. BaseTable constructors
 * then call register, which creates or upgrades the table and adds its URIs. matchCode resolves a
 * URI lazily from the master table when no matcher entry exists yet. Directory URIs work for every
 * operation, while item URIs ending in an id work only for query and getType.
 */
package com.bririrex.app.sdk.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Content provider that routes URIs to tables registered at runtime, using codes derived from
 * beltetix_table_master row ids.
 */
public final class VProvider extends ContentProvider
{
	/**
	 * These maps and uriMatcher are static and shared by all callers. They are touched only
	 * through the synchronized static methods addUris, match and lookup, which share the class
	 * lock.
	 */
	private static final HashMap<Integer, String> contentTypes = new HashMap<Integer, String>();
	private static final HashMap<Integer, String> pathTableNames = new HashMap<Integer, String>();
	private static final HashMap<Integer, String> itemTableNames = new HashMap<Integer, String>();
	private static final HashMap<Integer, Uri> contentUris = new HashMap<Integer, Uri>();
	private static final UriMatcher uriMatcher = new UriMatcher(-1);
	private static MasterTableDao masterDao;
	private static String authority = null;
    static Uri baseUri = null;
	private static ProviderDbHelper dbHelper;
	
	private SelectionBuilder tableQueryFor(Uri uri) {
		int code = matchCode(uri);
		String tableName = lookup(pathTableNames, code);
		if (tableName != null) {
			// A directory code selects the whole table. An item code adds _id=? with the second
			// path segment, so for <table>/7 the id is 7.
			return new SelectionBuilder().table(tableName);
		}
		
		tableName = lookup(itemTableNames, code);
		if (tableName != null) {
			return new SelectionBuilder().table(tableName).where("_id=?", uri.getPathSegments().get(1));
		}
		throw new UnsupportedOperationException("Unknown uri: " + uri);
	}
	
	static final void initialize(Context context) {
		if (dbHelper != null)
            return;

        synchronized (VProvider.class) {
            if (dbHelper != null)
                return;

            // The static fields keep the application context rather than the caller's context.
            context = context.getApplicationContext();

            authority = context.getPackageName() + "_beltetix.sdk.authority";
            baseUri = Uri.parse("content://" + authority);

            masterDao = new MasterTableDao(context);
            MasterTableDao.VTable masterTable = new MasterTableDao.VTable();
            masterTable.name = "beltetix_table_master";
            masterTable.version = 1;
            masterTable.path = "beltetix_table_master";
            masterTable.pathItem = masterTable.path + "/*";
            masterTable.contentType = MasterTableDao.contentType;
            masterTable.contentItemType = MasterTableDao.contentItemType;
            masterTable.contentUri = MasterTableDao.masterUri.toString();
            // The master table gets the fixed codes 256 and 257, below every code VTable.update
            // can produce, so it never clashes with a registered table.
            masterTable.pathCode = 256;
            masterTable.pathItemCode = 257;
            addUris(masterTable);

            // dbHelper is assigned last, so the unlocked null check at the top skips
            // initialization only once every other field is set.
            dbHelper = new ProviderDbHelper(context, "beltetix_sdk_database");
        }
	}
	
	private static int matchCode(Uri uri) {
		int code = match(uri);
        if (code == -1) {
            // A row is found only on an exact match with a stored content URI, so an item URI with
            // an id appended is not resolved here and keeps code -1. addUris ignores a null row.
            MasterTableDao.VTable table = masterDao.queryByContentUri(uri.toString());
            addUris(table); // will add the path/item paths for a existing content-uri
            code = match(uri);
        }
		return code;
	}
	
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Each operation calls back into insert, update or delete, which get this same database
		// from dbHelper, so they all join this transaction. If any operation throws,
		// setTransactionSuccessful is skipped and endTransaction rolls everything back.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			final int opSize = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[opSize];
			for (int i = 0; i < opSize; i++) {
				ContentProviderOperation operation = operations.get(i);
				results[i] = operation.apply(this, results, i);
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// the base uri itself is not a table
		if (uri == baseUri) {
			// The comparison is by reference, so only the baseUri object itself returns 1 without
			// touching the database.
			return 1;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int res = writerFor(uri).where(selection, selectionArgs).delete(db);
        getContext().getContentResolver().notifyChange(uri, null);
        return res;
	}

	@Override
	public String getType(Uri uri) {
        String type = lookup(contentTypes, matchCode(uri));
        if (type == null) {
            throw new UnsupportedOperationException("getType Unknown uri: " + uri);
        }
        return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int code = matchCode(uri);
		// Only directory URIs map to a table here. The returned URI is that table's content URI
		// plus the new id, for example <table>/12.
		String tableName = lookup(pathTableNames, matchCode(uri));
		if (tableName == null) {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
        // insertOrThrow throws on a failed insert instead of returning -1, so no URI is built for
        // a row that wasn't written.
        long id = db.insertOrThrow(tableName, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI ends with the row id of the inserted row.
        return lookup(contentUris, code).buildUpon().appendPath(
        		String.valueOf(id)).build();
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		initialize(context);
		// The permission lookups only log; any failure is logged too, and the provider still
		// reports success.
		try {
			// check permission
			PackageManager pm = context.getPackageManager();
			String writePermission = getWritePermission();
			String readPermission = getReadPermission();
			if (writePermission != null && readPermission != null) {
				PermissionInfo write, read;
				write = pm.getPermissionInfo(writePermission, PackageManager.GET_META_DATA);
				read = pm.getPermissionInfo(readPermission, PackageManager.GET_META_DATA);
				Log.v(getClass().getSimpleName(), "write: " + writePermission + "   writeLevel: " + write.protectionLevel);
				Log.v(getClass().getSimpleName(), "read: " + readPermission + "   readLevel: " + read.protectionLevel);
			} else {
				Log.v(getClass().getSimpleName(), "write.Permission: " + writePermission + "   read.Permission: " + readPermission);
			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "", e);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SelectionBuilder builder = tableQueryFor(uri).where(selection, selectionArgs);
		return builder.query(db, projection, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        int res = writerFor(uri).where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return res;
	}
	
	static void register(BaseTable<? extends BaseEntity> table) {
		MasterTableDao.VTable masterTable = masterDao.findOrCreate(table.tableName);
		// The stored version starts at 0, so a new table is created on its first registration, and
		// later instances with the same version skip straight to addUris. Raising getTableVersion
		// reruns addColumns, which adds only the columns not yet present.
		if (table.tableVersion > masterTable.version) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (!dbHelper.tableExists(db, table.tableName)) {
				db.execSQL(table.createTableSql);
			}
			dbHelper.addColumns(db, table.tableName, table.getColumns());
			masterTable.version = table.tableVersion;
			masterTable.path = table.tablePath;
			masterTable.pathItem = table.tablePathItem;
			masterTable.contentType = table.contentType;
			masterTable.contentItemType = table.contentItemType;
			masterTable.contentUri = table.CONTENT_URI.toString();
			masterDao.updateTable(masterTable);
		}
		// URIs are added on every registration, even when nothing changed, so this process can
		// match the table's URIs.
		addUris(masterTable);
	}
	
	private static synchronized void addUris(MasterTableDao.VTable table) {
		if (table == null) return;
		contentTypes.put(table.pathCode, table.contentType);
		contentTypes.put(table.pathItemCode, table.contentItemType);
		pathTableNames.put(table.pathCode, table.name);
		itemTableNames.put(table.pathItemCode, table.name);
		contentUris.put(table.pathCode, Uri.parse(table.contentUri));
		uriMatcher.addURI(authority, table.path, table.pathCode);
		uriMatcher.addURI(authority, table.pathItem, table.pathItemCode);
	}
	
	private static synchronized int match(Uri uri) {
		return uriMatcher.match(uri);
	}
	
	private static synchronized <T> T lookup(HashMap<Integer, T> map, int code) {
		return map.get(code);
	}
	
	private SelectionBuilder writerFor(Uri uri) {
		final String tableName = lookup(pathTableNames, matchCode(uri));
		if (tableName == null) {
			throw new UnsupportedOperationException("Unknown uri for : " + uri);
		}
		return new SelectionBuilder().table(tableName);
	}
}

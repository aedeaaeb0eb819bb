/*
 * Exposes the CountryRegionInfor table to other components as a ContentProvider, routing each call
 * to one SQLite operation by URI path. A static UriMatcher maps four paths under the authority to
 * action codes. Each CRUD method opens the database through the LocationDBManager built in
 * onCreate and acts only when the URI matches its own code. Otherwise it returns its default
 * value. Insert and update then notify observers registered on the incoming URI.
 */
package com.welmenix.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * ClassName: LocationDBContentProvider Function: CountryRegionInfor 基础数据表对应的ContentProvider
 *
 */
public class LocationDBContentProvider extends ContentProvider {
	private static final String AUTHORITY = "com.welmenix.db.LocationDBContentProvider";
	private static final int CODE_INSERT = 1;
	private static final int CODE_QUERY = 2;
	private static final int CODE_DELETE = 3;
	private static final int CODE_UPDATE = 4;

	/**
	 * Each operation has its own path, so the path decides the action. For example, a query sent
	 * to the ".../CountryRegionInfor/insert" URI matches CODE_INSERT, falls to the default branch
	 * of query and returns null.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "CountryRegionInfor/insert", CODE_INSERT);
		uriMatcher.addURI(AUTHORITY, "CountryRegionInfor/query", CODE_QUERY);
		uriMatcher.addURI(AUTHORITY, "CountryRegionInfor/delete", CODE_DELETE);
		uriMatcher.addURI(AUTHORITY, "CountryRegionInfor/update", CODE_UPDATE);
	}

	/**
	 * Assigned in onCreate; every CRUD method dereferences it, so they rely on onCreate having run
	 * first.
	 */
	private LocationDBManager dbManager;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase dbWritable = dbManager.openDatabase();
		// An unmatched URI returns 0, the same value as a delete whose selection hit no rows.
		int delCount = 0;
		switch (uriMatcher.match(uri)) {
		case CODE_DELETE:
			delCount = dbWritable.delete("CountryRegionInfor", selection, selectionArgs);// delete动作
			break;
		default:
			break;
		}
		return delCount;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase dbWritable = dbManager.openDatabase();
		// Stays -1 when the URI is not the insert path; SQLiteDatabase.insert also returns -1 when
		// the row cannot be inserted.
		long insert = -1;
		switch (uriMatcher.match(uri)) {
		case CODE_INSERT:
			// values->参数：数据,完成插入动作
			insert = dbWritable.insert("CountryRegionInfor", null, values);
			break;
		default:
			break;
		}

		// 当发生数据变化时，通知ContentResolver
		getContext().getContentResolver().notifyChange(uri, null);

		// The result carries only the row id as text: row 42 gives the Uri "42", and a failed or
		// unmatched insert gives "-1".
		return Uri.parse(String.valueOf(insert));
	}

	@Override
	public boolean onCreate() {
		dbManager = new LocationDBManager(getContext());// 组件创建时,初始化数据库管理器
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Stays null for any URI other than the query path; a returned cursor belongs to the
		// caller, who must close it.
		Cursor cursor = null;
		SQLiteDatabase dbWritable = dbManager.openDatabase();
		switch (uriMatcher.match(uri)) {
		case CODE_QUERY:
			cursor = dbWritable.query("CountryRegionInfor", projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase dbWritable = dbManager.openDatabase();
		// Starts at -1 rather than 0, so an unmatched URI returns -1 while a matched update that
		// changed nothing returns 0.
		int updateCount = -1;
		switch (uriMatcher.match(uri)) {
		case CODE_UPDATE:
			updateCount = dbWritable.update("CountryRegionInfor", values, selection, selectionArgs);
			break;
		default:
			break;
		}
		// 通知ContentResolver数据变化了
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}

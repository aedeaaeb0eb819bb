/*
 * Opens the country and region SQLite database, copying location.db from assets on first use.
 * openDatabase reuses a handle that is still open. Otherwise it copies the file when it is absent,
 * opens or creates it, and makes sure CountryRegionInfor exists, so queries work even when no
 * asset was copied.
 */
package com.welmenix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 国家、地区数据库：第一次打开时从 assets 中的 location.db 复制（没有时建空表）
 */
public class LocationDBManager {

	/** 数据库文件名 */
	public static final String DB_NAME = "location.db";

	private Context context;
	private SQLiteDatabase database;

	public LocationDBManager(Context context) {
		this.context = context;
	}

	public synchronized SQLiteDatabase openDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}
		File dbFile = context.getDatabasePath(DB_NAME);
		if (!dbFile.exists()) {
			copyDatabase(dbFile);
		}
		database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		// This runs on every fresh open, and IF NOT EXISTS leaves an existing table and its rows
		// untouched.
		database.execSQL("CREATE TABLE IF NOT EXISTS CountryRegionInfor (id_ INTEGER PRIMARY KEY, "
				+ "code_ TEXT, name_ TEXT, parent_id INTEGER, type_ INTEGER, child_type INTEGER)");
		return database;
	}

	/**
	 * 从 assets 复制数据库；assets 中没有时什么也不做
	 */
	private void copyDatabase(File dbFile) {
		dbFile.getParentFile().mkdirs();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(DB_NAME);
			fos = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			// A partial copy is deleted so a truncated file is never opened. The open that follows
			// then creates an empty database, and the next run tries the copy again.
			dbFile.delete();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

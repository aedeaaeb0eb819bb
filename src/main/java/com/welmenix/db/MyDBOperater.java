/*
 * Keeps a ContentResolver and a content URI prefix matching the provider authority; appending
 * "CityInfor/query" yields a routed URI.
 */
package com.welmenix.db;

import android.content.ContentResolver;
import android.content.Context;

public class MyDBOperater {
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";
	protected ContentResolver resolver;
	private static final String TAG = "MyDBOperater";
	public MyDBOperater(Context activity) {
		resolver = activity.getContentResolver();
	}
}

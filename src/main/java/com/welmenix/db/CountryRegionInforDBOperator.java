/*
 * Reads region rows through a content provider. Every method queries the same
 * CountryRegionInfor/query URI built from the author base and differs only in its selection. It
 * copies the columns id_, name_, code_, type_, child_type and parent_id into CountryRegionInfor
 * objects, or takes just the names. Lookups by code or exact name return the first matching row,
 * name-fragment searches return lists, and one method joins several names into a dash-separated
 * string. Each call opens and closes its own cursor, so an instance keeps no state between calls.
 */
package com.welmenix.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.CountryRegionInfor;

import java.util.ArrayList;
import java.util.List;

public class CountryRegionInforDBOperator {
	/**
	 * Taken from the context once in the constructor and used by every query.
	 */
	protected ContentResolver resolver;
	private final static String logTag = "CountryRegionInforDBOperator";
	/**
	 * Base URI of the provider; each method appends the table path CountryRegionInfor/query to it.
	 */
	protected String author = "content://com.welmenix.db.LocationDBContentProvider/";

	public CountryRegionInforDBOperator(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * Returns the first row whose code_ equals the argument; when no row matches or the query
	 * throws, an empty CountryRegionInfor is returned rather than null.
	 */
	public CountryRegionInfor queryCountryRegionInfor(String code_) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "code_=?", new String[] { code_ }, null);
			CountryRegionInfor infor = new CountryRegionInfor();
			while (mCursor.moveToNext()) {
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				// Returning inside the loop keeps only the first row, and the finally block still
				// closes the cursor.
				return infor;
			}
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return new CountryRegionInfor();
	}

	/**
	 * Substring search: the name is wrapped as %name% for LIKE, so "an" matches any name
	 * containing "an". Always returns a list, empty when nothing matches; on an exception it holds
	 * the rows read before the failure.
	 */
	public List<CountryRegionInfor> queryCountryRegionInforByName(String name) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		List<CountryRegionInfor> db_item = new ArrayList<CountryRegionInfor>();
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "name_ like ? ", new String[] { "%" + name + "%" },
					null);
			while (mCursor.moveToNext()) {
				CountryRegionInfor infor = new CountryRegionInfor();
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				db_item.add(infor);
			}
		} catch (Exception e) {
			return db_item;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return db_item;
	}
	
	/**
	 * Same substring search as queryCountryRegionInforByName, but collects only the name_ column.
	 */
	public List<String> queryCountryRegionInforByNameReturnName(String name) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		List<String> db_item = new ArrayList<String>();
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "name_ like ? ", new String[] { "%" + name + "%" },
					null);
			while (mCursor.moveToNext()) {
				db_item.add(mCursor.getString(mCursor.getColumnIndex("name_")));
			}
		} catch (Exception e) {
			return db_item;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return db_item;
	}

	/**
	 * Runs the same code_ lookup as queryCountryRegionInfor and returns the first match, or an
	 * empty object.
	 */
	public CountryRegionInfor queryCountryProvinceRegionInfor(String code_) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "code_=?", new String[] { code_ }, null);
			CountryRegionInfor infor = new CountryRegionInfor();
			while (mCursor.moveToNext()) {
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				return infor;
			}
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return new CountryRegionInfor();
	}

	/**
	 * The codes argument is appended after "code_ in " without binding, so the caller supplies the
	 * whole list text, for example ('a','b'). Matching names are joined with dashes and the
	 * trailing dash is cut: rows A and B give "A-B-", then "A-B"; no rows give "".
	 */
	public String queryCountryRegionInforGetRoads(String codes) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		StringBuilder roads = new StringBuilder();
		roads.append("");
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "code_ in " + codes, null, null);
			while (mCursor.moveToNext()) {
				roads.append(mCursor.getString(mCursor.getColumnIndex("name_")));
				roads.append("-");
			}
		} catch (Exception e) {
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		// Every appended name is followed by a dash, so whenever a dash is present the last
		// character is one, and dropping it removes only the final separator.
		return roads.toString().lastIndexOf("-") != -1 ? roads.toString().substring(0, roads.toString().length() - 1)
				: roads.toString();
	}

	/**
	 * Exact match on name_; unlike the code lookups it returns null when no row matches or the
	 * query fails, so callers must check for null.
	 */
	public CountryRegionInfor queryCountryRegionCode(String cityName) {

		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, "name_=?", new String[] { cityName }, null);
			CountryRegionInfor infor = new CountryRegionInfor();
			while (mCursor.moveToNext()) {
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				return infor;
			}
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return null;
	}

	/**
	 * select is the caller's whole selection clause and type is bound as its only argument, so
	 * select must hold exactly one ? placeholder, such as "type_=?". Returns an empty list when
	 * nothing matches.
	 */
	public List<CountryRegionInfor> queryAddress(String select, String type) {
		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = null;
		List<CountryRegionInfor> db_item = new ArrayList<CountryRegionInfor>();
		try {
			mCursor = resolver.query(Uri.parse(s.toString()), null, select, new String[] { type }, null);
			while (mCursor.moveToNext()) {
				CountryRegionInfor infor = new CountryRegionInfor();
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				db_item.add(infor);
			}
		} catch (Exception e) {
			return db_item;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return db_item;
	}

	/**
	 * Lists every row whose type_ is city. The query runs before the try block, so an exception
	 * thrown by resolver.query reaches the caller instead of yielding an empty list.
	 */
	public List<CountryRegionInfor> queryAllTheCity() {
		String s = author + "CountryRegionInfor/query";
		Cursor mCursor = resolver.query(Uri.parse(s.toString()), null, "type_=?", new String[] { "city" }, null);
		List<CountryRegionInfor> db_item = new ArrayList<CountryRegionInfor>();
		try {
			while (mCursor.moveToNext()) {
				CountryRegionInfor infor = new CountryRegionInfor();
				infor.setId_(mCursor.getInt(mCursor.getColumnIndex("id_")));
				infor.setName_(mCursor.getString(mCursor.getColumnIndex("name_")));
				infor.setCode_(mCursor.getString(mCursor.getColumnIndex("code_")));
				infor.setType_(mCursor.getString(mCursor.getColumnIndex("type_")));
				infor.setChild_type(mCursor.getString(mCursor.getColumnIndex("child_type")));
				infor.setParent_id(mCursor.getString(mCursor.getColumnIndex("parent_id")));
				db_item.add(infor);
			}
		} catch (Exception e) {
			return db_item;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return db_item;
	}

}

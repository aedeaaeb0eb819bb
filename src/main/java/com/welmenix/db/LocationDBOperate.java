/*
 * Inserts rows into, and clears, the CountryRegionInfor table through a content provider. Each URI
 * is made of the provider authority, the table name and an action segment, and each method returns
 * whether the provider's result differs from -1.
 */
package com.welmenix.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.welmenix.model.CountryRegionInfor;

/**
 * 本地数据库的操作
 */
public class LocationDBOperate {

	private static final String TAG = "LocationDBOperate";
	private ContentResolver resolver;

	public LocationDBOperate(Context ctx) {
		this.resolver = ctx.getContentResolver();
	}

	/**
	 * 插入国家地区等基本信息
	 * 
	 * @param countryRegionInfor
	 *            国家地区等信息
	 * @return true成功，false失败
	 */
	public boolean insertCountryRegionInfor(
			CountryRegionInfor countryRegionInfor) {
		final String TABLE_COUNTRY_REGION_INFOR = "CountryRegionInfor";// 国家地区等信息表（一个表）
		String uriStr = "content://com.welmenix.db.LocationDBContentProvider"
				+ "/" + TABLE_COUNTRY_REGION_INFOR + "/insert";
		ContentValues values = new ContentValues();
		values.put("id_", countryRegionInfor.getId_());
		values.put("name_", countryRegionInfor.getName_());
		values.put("code_", countryRegionInfor.getCode_());
		values.put("type_", countryRegionInfor.getType_());
		values.put("child_type", countryRegionInfor.getChild_type());
		values.put("parent_id", countryRegionInfor.getParent_id());
		Uri ret = resolver.insert(Uri.parse(uriStr), values);
		// The provider must return a Uri whose text is a plain integer, with -1 meaning failure;
		// any other form makes Integer.valueOf throw.
		return Integer.valueOf(ret.toString()).intValue() != -1;
	}

	/**
	 * 删除表中所有数据
	 * 
	 * @return true成功，false失败
	 */
	public boolean deleteCountryRegionInfor() {
		final String TABLE_COUNTRY_REGION_INFOR = "CountryRegionInfor";// 国家地区等信息表（一个表）
		String uriStr = "content://com.welmenix.db.LocationDBContentProvider"
				+ "/" + TABLE_COUNTRY_REGION_INFOR + "/delete";
		// Null selection and arguments target every row; the result is a row count, so deleting
		// zero rows still reports success.
		int ret = resolver.delete(Uri.parse(uriStr), null, null);
		return ret != -1;
	}

}

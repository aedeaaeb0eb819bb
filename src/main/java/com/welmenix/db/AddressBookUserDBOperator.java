/*
 * Keeps registered address-book users in the cache database, split by the userID column. Saving
 * and deleting use the current user's id from SharedPreferences, which is the empty string when
 * none is stored. Queries take the id as a parameter instead.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.AddressBookUserModel;
import com.welmenix.utils.SPUtils;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 通讯录中已注册用户的缓存（按当前用户保存）
 */
public class AddressBookUserDBOperator {
	private Context context;

	public AddressBookUserDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 以 list 替换当前用户的缓存
	 */
	public boolean saveAllAddressBookUserCache(List<AddressBookUserModel> list) {
		String userID = SPUtils.getString(context, SPUtils.USERGUID, "");
		try {
			// The old rows are deleted before saving. If the save then fails, this user is left
			// with no cached rows and the method returns false.
			DBHelper.getCacheDbManager().delete(AddressBookUserModel.class, WhereBuilder.b("userID", "=", userID));
			// Each model is stamped with the current id so a later query by that id finds it. This
			// modifies the caller's objects in place.
			for (AddressBookUserModel model : list) {
				model.setUserID(userID);
			}
			DBHelper.getCacheDbManager().save(list);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 当前用户缓存的通讯录用户
	 */
	public List<AddressBookUserModel> queryAddressBookUserInfor(String userID) {
		try {
			return DBHelper.getCacheDbManager().selector(AddressBookUserModel.class)
					.where("userID", "=", userID).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A database error returns null. Otherwise the result of findAll is returned unchanged.
		return null;
	}

	/**
	 * 清除当前用户的缓存
	 */
	public void deleteAllAddressBookUserCache() {
		try {
			DBHelper.getCacheDbManager().delete(AddressBookUserModel.class,
					WhereBuilder.b("userID", "=", SPUtils.getString(context, SPUtils.USERGUID, "")));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

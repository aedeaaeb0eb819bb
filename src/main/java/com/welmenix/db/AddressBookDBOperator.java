/*
 * Caches the phone address book in the xUtils cache database. queryAddressBookInfor reads contacts
 * through PhoneOperator, replaces every cached row with them, and returns the list it read even
 * when the write fails. findAddressBookCache looks up entries by exact phone number.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.AddressBookModel;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 手机通讯录缓存
 */
public class AddressBookDBOperator {
	private Context context;

	public AddressBookDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 读取手机通讯录，并替换本地缓存
	 */
	public List<AddressBookModel> queryAddressBookInfor() {
		List<AddressBookModel> addressBooks = new PhoneOperator(context).getPhoneAddressBook();
		try {
			DBHelper.getCacheDbManager().delete(AddressBookModel.class);
			DBHelper.getCacheDbManager().save(addressBooks);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return addressBooks;
	}

	/**
	 * 按电话号码查找缓存的联系人，没有时为 null
	 */
	public List<AddressBookModel> findAddressBookCache(String phoneNumber) {
		try {
			List<AddressBookModel> list = DBHelper.getCacheDbManager().selector(AddressBookModel.class)
					.where("phoneNumber", "=", phoneNumber).findAll();
			// No match and a database error both return null, never an empty list, so callers must
			// check for null.
			if (list != null && list.size() > 0) {
				return list;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Reads the device's contact phone rows through the ContentResolver and turns each acceptable
 * mobile number into an AddressBookModel. Spaces are removed first. A number is then skipped if it
 * contains '+', is empty, fails StringUtils.isMobileNO, or equals the USERNAME saved in SPUtils.
 * Each kept entry is stamped with the current time. A failure such as a SecurityException when
 * contacts permission is not granted is caught, so the caller gets the entries read so far,
 * possibly none.
 */
package com.welmenix.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

import com.welmenix.model.AddressBookModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneOperator {
	private static final String TAG = "PhoneOperator";
	protected ContentResolver resolver;
	private Context context;

	public PhoneOperator(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	/**
	 * These columns are the ones requested from the contacts provider; the loop reads its values
	 * by column name through getColumnIndex.
	 */
	private static final String[] PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };

	/**
	 * 读取手机通讯录
	 */
	public List<AddressBookModel> getPhoneAddressBook() {
		Cursor phoneCursor = null;
		List<AddressBookModel> addressBooks = new ArrayList<AddressBookModel>();
		try {
			// 获取手机联系人
			phoneCursor = resolver.query(Phone.CONTENT_URI,// Uri
					PROJECTION,// 查询的字段
					null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					// 得到手机号码
					String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
					if (phoneNumber == null) {
						continue;
					}
					// Spaces are removed before any check, so "123 4567" is tested and stored as
					// "1234567".
					phoneNumber = phoneNumber.replace(" ", "");
					phoneNumber = phoneNumber.trim();
					// Any number containing '+' is rejected, so internationally formatted entries
					// never reach the list.
					if (!phoneNumber.contains("+")) {
						if (!(StringUtils.empty(phoneNumber))) {
							if (!(StringUtils.isMobileNO(phoneNumber))) {
								continue;
							}
							// Drops the signed-in user's own number, compared against the USERNAME
							// preference.
							if (phoneNumber.equals(SPUtils.getString(context, SPUtils.USERNAME, ""))) {
								continue;
							}
						} else {
							continue;
						}
					} else {
						continue;
					}

					// 得到联系人名称
					String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));
					// 得到联系人ID
					Long contactid = phoneCursor.getLong(phoneCursor.getColumnIndex(Phone.CONTACT_ID));

					AddressBookModel addressBookModel = new AddressBookModel();
					addressBookModel.setContactId(contactid.toString());
					addressBookModel.setPhoneNumber(phoneNumber);
					// A missing display name is stored as an empty string, so contactName is never
					// null.
					if (contactName == null) {
						contactName = "";
					}
					addressBookModel.setContactName(contactName);
					addressBookModel.setCreateTime(TimeUtils.getCurrentTime());
					addressBooks.add(addressBookModel);
				}
			}
		} catch (Exception e) {
			// 读取出错时返回已读取到的联系人
		} finally {
			// The cursor is closed both when the loop ends and when it throws.
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
		return addressBooks;
	}
}

/*
 * Reads phone numbers from the device's contacts provider and turns those that look like local
 * mobile numbers into AddressBookInfor entries stamped with the current time. The login name
 * stored in SPUtil is skipped, so the user's own number is left out.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.welmenix.model.AddressBookInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class PhoneOperator {
	/**
	 *	Log输出Tag；
	 */
	private static final String TAG = PhoneOperator.class.getSimpleName();

	/**
	 * 	content URI的标识；用来访问ContentProvider；
	 *  DB Content Provider;
	 */
	protected ContentResolver resolver;

	// 联系人显示名称、号码、头像ID、联系人ID
	private static final String[] PHONES_PROJECTION = new String[] {
	"display_name", "data1", "photo_id", "contact_id" };
	/**
	 * Kept for the SPUtil lookup of the signed-in user name in getPhoneAddressBook.
	 */
	private Context mContext;
	
	public PhoneOperator(Context context){
		this.mContext = context;
		this.resolver=context.getContentResolver();
	}

	public List<AddressBookInfor> getPhoneAddressBook(){
		
		
		List<AddressBookInfor> listAddressBookInfor = new ArrayList<AddressBookInfor>();
		// 得到手机通讯录联系人信息
		Cursor phoneCursor = null;
		try {

			// 获取手机联系人
			phoneCursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					 // 得到手机号码
					String rawNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
					if (rawNumber == null) {
						continue;
					}
					// Spaces are removed before the checks, so "138 0000 0000" becomes
					// "13800000000". Numbers that contain "+", empty ones, those failing
					// Tool.isMobileNO and the user's own number are skipped.
					String phoneNumber = rawNumber.replace(" ", "").trim();
					ScreenOutput.logE("\u901a\u8baf\u5f55\uff1a"+phoneNumber);
					if (phoneNumber.contains("+")||StringUtil.empty(phoneNumber)||!Tool.isMobileNO(phoneNumber)||phoneNumber.equals(SPUtil.getString(mContext, SPUtil.USERNAME, ""))) {
						continue;
					}
					
					// 得到联系人名称
					String contactName = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
					Long contactid = phoneCursor.getLong(phoneCursor.getColumnIndex("contact_id"));
					AddressBookInfor addressBookInfor = new AddressBookInfor();
				    
					addressBookInfor.setContactId(contactid.toString());
	                addressBookInfor.setPhoneNumber(phoneNumber);
	                // A missing display name becomes an empty string, so the entry never holds
	                // null.
	                addressBookInfor.setContactName(contactName==null?"":contactName);
	                addressBookInfor.setCreateTime(TimeUtil.getCurrentTime());
	                listAddressBookInfor.add(addressBookInfor);
				}
			}

		} catch (Exception e) {
           // An exception stops the scan and returns the entries collected
           // so far.
           return listAddressBookInfor;
		}finally{
			if(phoneCursor!=null){
				phoneCursor.close();
			}
		}
		return listAddressBookInfor;
	}

}

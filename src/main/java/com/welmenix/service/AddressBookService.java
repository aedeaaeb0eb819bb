package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welmenix.db.AddressBookUserDBOperator;
import com.welmenix.db.PhoneOperator;
import com.welmenix.engine.AddressBook1079Engine;
import com.welmenix.model.AddressBookModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddressBookCallBack;

/**
 * 通讯录服务（每小时）：上传比对手机通讯录，把已注册的联系人缓存到数据库
 */
public class AddressBookService extends Service {

	private AddressBookUserDBOperator addressBookUserDBOperator;

	@Override
	public void onCreate() {
		super.onCreate();
		addressBookUserDBOperator = new AddressBookUserDBOperator(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (SPUtils.getBoolean(getApplicationContext(), SPUtils.ISKEEP, false)
				&& NetWorkUtils.isNetwork(getApplicationContext())) {
			// 手机通讯录中的号码以"|"连接后上传，通讯录为空时不请求
			List<AddressBookModel> addressList = new PhoneOperator(getApplicationContext()).getPhoneAddressBook();
			if (addressList != null && addressList.size() > 0) {
				List<String> phones = new ArrayList<String>();
				for (int i = 0; i < addressList.size(); i++) {
					phones.add(addressList.get(i).getPhoneNumber());
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tp", StringUtils.connectJoins("", phones, '|'));
				AddressBook1079Engine.getResult(new AddressBookCallBack(this), map, this);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static AddressBookUserDBOperator getAddressBookUserDBOperator(AddressBookService service) {
		return service.addressBookUserDBOperator;
	}
}

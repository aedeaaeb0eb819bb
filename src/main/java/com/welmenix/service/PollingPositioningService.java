package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welmenix.engine.SubmitPollingPositioning1088Engine;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.PositioningCallBack;

/**
 * 轮询定位服务（每6秒）：在用户允许分享位置时，把当前坐标和城市上传到服务器
 */
public class PollingPositioningService extends Service {

	/** 上一次上传成功的时间 */
	private String lastPositionTime = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		float latitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, 0);
		float longitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, 0);
		// 未登录、关闭了位置分享、没有网络或还没有定位到时不上传
		if (SPUtils.getBoolean(getApplicationContext(), SPUtils.ISKEEP, false)
				&& SPUtils.getBoolean(getApplicationContext(), SPUtils.MINESETTINGS_LOCATION_SHARE, true)
				&& NetWorkUtils.isNetwork(getApplicationContext())
				&& (latitude != 0 || longitude != 0)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ps", latitude + "," + longitude);
			map.put("ctn", SPUtils.getString(getApplicationContext(), SPUtils.LOCATION_CITY, ""));
			SubmitPollingPositioning1088Engine.getResult(new PositioningCallBack(this), map, this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static void setLastPositionTime(PollingPositioningService service, String time) {
		service.lastPositionTime = time;
	}
}

/*
 * Handles a tap on the navigation sheet; the tapped index is ignored. It records a P_14 event and
 * marks the sheet as hidden. If the external map app with the checked package name is installed
 * and the activity type is 0 or 2, it opens that app's route URI. The route runs from the GPS
 * position saved in preferences to the activity's second latitude and longitude. Other types do
 * nothing further. A missing app or a zero saved latitude each show a toast instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航到地图事件的监听
 * 
 */
public class NavigateToMapListener implements ActionSheetDialog.OnSheetItemClickListener {
	final FootmarkLocationActivity activity;

	public NavigateToMapListener(final FootmarkLocationActivity activityA) {
		this.activity = activityA;
	}

	@Override
	public void onClick(final int which) {
		
		Map<String,String> mapam = new HashMap<String, String>();
		mapam.put("action", "select");
		MobclickAgent.onEvent(this.activity, "P_14", mapam);

		// The sheet flag is cleared before any branch, so it resets even when no navigation
		// starts.
		FootmarkLocationActivity.setSheetShown(this.activity, false);

		if (FileUtils.isInstallDesApp("com.autonavi.minimap")) {
			if ((FootmarkLocationActivity.getType(this.activity) == 0)
					|| (FootmarkLocationActivity.getType(this.activity) == 2)) {
				// A stored latitude of zero, including the 0 default when none is saved, counts as
				// no GPS fix.
				if (SPUtils.getFloat(this.activity, SPUtils.GPS_LATITUDE, 0) != 0) {
					// The coordinates are appended using their default number-to-text form.
					final Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("androidamap://route?sourceApplication=com.welmenix.triphare&slat="
									+ SPUtils.getFloat(this.activity,
											SPUtils.GPS_LATITUDE, 0)
									+ "&slon="
									+ SPUtils.getFloat(this.activity,
											SPUtils.GPS_LONGITUDE, 0)
									+ "&sname=我的位置"
									+ "&dlat="
									+ FootmarkLocationActivity
											.getLatitude2(this.activity)
									+ "&dlon="
									+ FootmarkLocationActivity
											.getLongitude2(this.activity)
									+ "&dname=目的地&dev=0&m=0&t=2&showType=1"));
					// Setting the package makes the view intent resolve only to that map app.
					intent.setPackage("com.autonavi.minimap");
					this.activity.startActivity(intent);
				} else {
					ScreenOutput
							.makeShort(this.activity, "当前GPS坐标获取失败！");
				}
			}
		} else {
			ScreenOutput.makeShort(this.activity,
					"你的手机尚未安装高德手机客户端");
		}
	}
}

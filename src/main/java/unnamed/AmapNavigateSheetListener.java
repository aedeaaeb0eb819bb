/*
 * Handles one navigation choice in the position screen's action sheet. It logs a "select" event,
 * clears the sheet-shown flag, and checks that package com.autonavi.minimap is installed and that
 * a stored latitude is present. It then builds a route URI from the stored location to the detail
 * model's "lat,lon" destination and starts that app with it. A missing app or missing latitude
 * shows a toast. A null model or coordinate string shows nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AmapNavigateSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PositionMainActivity activity;

    public AmapNavigateSheetListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "select");
        MobclickAgent.onEvent(activity, "P_14", map);
        // The flag is cleared before any check, so it resets even when navigation cannot start.
        activity.isActionSheetShow = false;
        // 高德导航
        if (FileUtils
                .isInstallDesApp("com.autonavi.minimap")) {
            // Default NaN stands for no stored latitude; NaN or zero counts as missing and shows
            // a toast.
            float slat = SPUtils
                    .getFloat(activity, SPUtils.GPS_LATITUDE,
                            Float.NaN);
            if (!Float.isNaN(slat) && slat != 0.0f) {
                if (PositionMainActivity.getDetailModel(activity) != null
                        && PositionMainActivity.getDetailModel(activity).getPs() != null) {
                    // Only an exact two-part split is used; for example "30.5,114.3" proceeds,
                    // while "30.5" or "1,2,3" does nothing and shows no message.
                    String[] p = PositionMainActivity.getDetailModel(activity).getPs()
                            .split(",");
                    if (p.length == 2) {
                        // A non-numeric part makes parseDouble throw NumberFormatException, which
                        // is not caught here.
                        double dlat = Double.parseDouble(p[0]);
                        double dlon = Double.parseDouble(p[1]);
                        // The origin rereads both coordinates with default 0, so a missing
                        // longitude is sent as 0.0.
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri
                                        .parse("androidamap://route?sourceApplication="
                                                + "com.welmenix.triphare"
                                                + "&slat="
                                                + SPUtils
                                                .getFloat(
                                                        activity,
                                                        SPUtils.GPS_LATITUDE,
                                                        0.0f)
                                                + "&slon="
                                                + SPUtils
                                                .getFloat(
                                                        activity,
                                                        SPUtils.GPS_LONGITUDE,
                                                        0.0f)
                                                + "&sname=我的位置"
                                                + "&dlat="
                                                + dlat
                                                + "&dlon="
                                                + dlon
                                                + "&dname=目的地&dev=0&m=0&t=2&showType=1"));

                        // Setting the package sends the VIEW intent only to the checked app rather
                        // than letting the system choose a handler.
                        intent.setPackage("com.autonavi.minimap");
                        activity.startActivity(intent);
                    }
                }
            } else {
                ScreenOutput.makeShort(activity, "当前GPS坐标获取失败！");
            }
        } else {
            ScreenOutput.makeShort(activity, "你的手机尚未安装高德手机客户端");
        }
    }
}

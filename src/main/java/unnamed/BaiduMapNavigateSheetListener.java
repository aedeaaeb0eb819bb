package unnamed;

import android.content.Intent;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class BaiduMapNavigateSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PositionMainActivity activity;

    public BaiduMapNavigateSheetListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "select");
        MobclickAgent.onEvent(activity, "P_14", map);
        activity.isActionSheetShow = false;
        // 百度地图导航
        if (FileUtils
                .isInstallDesApp("com.baidu.BaiduMap")) {
            // Intent.getIntent throws URISyntaxException on a malformed URI; here it is caught and
            // only its stack trace is printed.
            try {
                // Default 0 stands for no stored latitude; zero counts as missing and shows a
                // toast.
                if (SPUtils
                        .getFloat(activity,
                                SPUtils.GPS_LATITUDE, 0) != 0.0f) {
                    if (PositionMainActivity.getDetailModel(activity) != null
                            && PositionMainActivity.getDetailModel(activity).getPs() != null) {
                        String[] latlng = PositionMainActivity.getDetailModel(activity)
                                .getPs().split(",");
                        // Any split other than exactly two parts, such as "1,2,3", falls through
                        // silently.
                        if (latlng.length == 2) {
                            // A non-numeric part throws NumberFormatException, which the
                            // URISyntaxException catch does not cover.
                            double latde = Double
                                    .parseDouble(latlng[0]);
                            double longde = Double
                                    .parseDouble(latlng[1]);
                            // The part after #Intent; carries the bdapp scheme and target package
                            // for Intent.getIntent to parse into the intent. The origin comes from
                            // stored values with default 0.
                            Intent intent = Intent
                                    .getIntent("intent://map/direction?origin=latlng:"
                                            + SPUtils
                                            .getFloat(
                                                    activity,
                                                    SPUtils.GPS_LATITUDE,
                                                    0.0f)
                                            + ","
                                            + SPUtils
                                            .getFloat(
                                                    activity,
                                                    SPUtils.GPS_LONGITUDE,
                                                    0.0f)
                                            + "|name:我的位置&destination=latlng:"
                                            + latde
                                            + ","
                                            + longde
                                            + "&mode=driving"
                                            + "&src=Triphare|"
                                            + "com.welmenix.triphare"
                                            + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    ScreenOutput.makeShort(activity, "当前GPS坐标获取失败！");
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ScreenOutput.makeShort(activity, "你的手机尚未安装百度手机客户端");
        }
    }
}

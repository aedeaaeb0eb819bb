/*
 * Handles a choice in the footmark map's navigation sheet. It logs event P_14 with action select
 * and clears the sheet-shown flag. It then opens driving directions in the app with package
 * com.baidu.BaiduMap, from the stored GPS position to getLatitude2 and getLongitude2. The chosen
 * index is ignored, so every item does the same.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

//导航弹窗监听
public class FootmarkNavigationSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final FootmarkLocationActivity activity;
    public FootmarkNavigationSheetListener(FootmarkLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(int which) {
        Map<String ,String> map = new HashMap<String, String>();
        map.put("action", "select");
        MobclickAgent.onEvent(activity, "P_14",map);
        FootmarkLocationActivity.setSheetShown(activity,false);
        // When that package is missing, a short toast says so. Types other than 0 and 2 do nothing
        // beyond the logging and the flag reset.
        if (FileUtils.isInstallDesApp("com.baidu.BaiduMap")) {
            //啟動百度地圖
            try {
                if (FootmarkLocationActivity.getType(activity) == 0 || FootmarkLocationActivity.getType(activity) == 2 ) {
                    // A stored latitude of 0 counts as missing, since 0 is the default when none
                    // is stored.
                    if (SPUtils.getFloat(activity, SPUtils.GPS_LATITUDE, 0) != 0) {
                        // The intent: URI takes its origin from the stored GPS latitude and
                        // longitude and its destination from the activity. Intent.getIntent throws
                        // URISyntaxException for a malformed URI, and that exception is only
                        // printed.
                        Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"+ SPUtils.getFloat(activity, SPUtils.GPS_LATITUDE, 0) + ","
                                + SPUtils.getFloat(activity, SPUtils.GPS_LONGITUDE, 0)+ "|name:我的位置&destination=latlng:"
                                + FootmarkLocationActivity.getLatitude2(activity)
                                + "," + FootmarkLocationActivity.getLongitude2(activity) +"&mode=driving&src=Triphare|com.welmenix.triphare#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        activity.startActivity(intent); //启动调用
                    }else{
                        ScreenOutput.makeShort(activity, "当前GPS坐标获取失败！");
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ScreenOutput.makeShort(activity, "你的手机尚未安装百度手机客户端");
        }
    }
}

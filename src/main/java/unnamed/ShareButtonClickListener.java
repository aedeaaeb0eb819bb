/*
 * Handles a click on one share-platform row of the settings screen, where the inherited index
 * selects the platform and its login and exit texts from the activity's static arrays. It first
 * requires a network, then prepares the platform's SSO handler and logs analytics event "T_2";
 * every index except 3 first checks that the matching client app is installed. It then reads the
 * row's second child as the status label and compares its text to decide whether to ask to unbind,
 * start OAuth with ShareAuthListener, or report that the status is still loading. The clicked view
 * must be a ViewGroup whose child at position 1 is a TextView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.triphare.MineSettingsShareActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class ShareButtonClickListener extends MineSettingsShareActivity.MyOnClickListener {

    final MineSettingsShareActivity activity;

    public ShareButtonClickListener(MineSettingsShareActivity activity, int index) {
        // MyOnClickListener is an inner class of the activity, so its constructor is invoked with
        // the activity as the outer instance; it supplies the index field used below.
        activity.super(index);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network, nothing is prepared or logged.
        if (!NetWorkUtils.isNetwork(activity)) {
            ScreenOutput.makeShort(activity, "网络不给力，稍后再试试吧");
            return;
        }

        ScreenOutput.logI("OnClickListener!!! " + index);

        // The index must be valid for shareMedia, shareLogin and shareExit alike; an index outside
        // 0 to 4 skips setup but still reaches the status logic.
        SHARE_MEDIA platform = MineSettingsShareActivity.shareMedia[index];

        // 统计监测
        Map<String, String> map = new HashMap<String, String>();

        switch (index) {
            case 0:
                // 微信
                if (FileUtils.isInstallDesApp("com.tencent.mm")) {
                    activity.weixinHandler.addToSocialSDK();
                    map.clear();
                    map.put("action", "wechat");
                    MobclickAgent.onEvent(activity, "T_2", map);
                } else {
                    // Returning here means a missing client gets no analytics event and no bind or
                    // unbind attempt.
                    ScreenOutput.makeShort(activity, "请安装微信客户端");
                    return;
                }
                break;
            case 1:
                // 朋友圈
                if (FileUtils.isInstallDesApp("com.tencent.mm")) {
                    activity.weixinCircleHandler.setToCircle(true);
                    activity.weixinCircleHandler.addToSocialSDK();
                    map.clear();
                    map.put("action", "moments");
                    MobclickAgent.onEvent(activity, "T_2", map);
                } else {
                    ScreenOutput.makeShort(activity, "请安装微信客户端");
                    return;
                }
                break;
            case 2:
                // QQ空间
                if (FileUtils.isInstallDesApp("com.tencent.mobileqq")) {
                    activity.qzoneHandler.addToSocialSDK();
                    map.clear();
                    map.put("action", "qqzone");
                    MobclickAgent.onEvent(activity, "T_2", map);
                } else {
                    ScreenOutput.makeShort(activity, "请安装QQ客户端");
                    return;
                }
                break;
            // This case has no installed-client check and registers a new SinaSsoHandler on the
            // service config.
            case 3:
                // 新浪微博
                activity.mUMSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
                map.clear();
                map.put("action", "weibo");
                MobclickAgent.onEvent(activity, "T_2", map);
                break;
            case 4:
                // QQ好友
                if (FileUtils.isInstallDesApp("com.tencent.mobileqq")) {
                    activity.qqHandler.addToSocialSDK();
                    activity.mUMSocialService.getConfig().setSsoHandler(activity.qqHandler);
                    map.clear();
                    map.put("action", "qq");
                    MobclickAgent.onEvent(activity, "T_2", map);
                } else {
                    ScreenOutput.makeShort(activity, "请安装QQ客户端");
                    return;
                }
                break;

        }
        // 绑定状态
        TextView bindStatus = (TextView) ((ViewGroup) v).getChildAt(1);
        // 需要登录的状态
        String bindShow = MineSettingsShareActivity.shareLogin[index];
        // 需要退出的状态
        String cancelShow = MineSettingsShareActivity.shareExit[index];

        // 解绑
        if (bindStatus.getText().toString().equals(cancelShow)) {
            // The label shows the exit text, so the platform counts as bound and unbinding needs
            // confirmation; a label showing the login text instead starts OAuth.
            activity.showYesOrNoDialog(platform, bindStatus, bindShow, cancelShow);

        } else if (bindStatus.getText().toString().equals(bindShow)) {
            // 绑定（登录）
            activity.mUMSocialService.doOauthVerify(activity, platform,
                    new ShareAuthListener(this, bindStatus, cancelShow));

        } else {
            // The label matches neither text, as happens while the bind status is still being
            // fetched, so nothing is started.
            Toast.makeText(activity, "绑定状态获取中...", Toast.LENGTH_SHORT).show();
        }
    }

}

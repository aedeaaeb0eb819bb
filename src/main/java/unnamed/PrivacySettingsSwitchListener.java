/*
 * Saves the privacy switches, location sharing and friend recommendation, as booleans through
 * SPUtils. Unlike the message settings, an analytics event with id "T_4" is sent only when a
 * switch is turned on; turning it off just saves false. The location switch also writes a log line
 * in either state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welmenix.triphare.MineSettingsPrivacyActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PrivacySettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MineSettingsPrivacyActivity activity;

    public PrivacySettingsSwitchListener(MineSettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, String> map = new HashMap<String, String>();
        switch (buttonView.getId()) {
            // Example: switching location sharing on stores true, logs it and sends T_4 with
            // action=location_share; switching it off stores false and logs it, with no event.
            case R.id.fragment_personal_center_mine_settings_privacy_location_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_LOCATION_SHARE, true);
                    ScreenOutput.logI("MINESETTINGS_LOCATION_SHARE    true!");
                    map.clear();
                    map.put("action", "location_share");
                    MobclickAgent.onEvent(activity, "T_4", map);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_LOCATION_SHARE, false);
                    ScreenOutput.logI("MINESETTINGS_LOCATION_SHARE    false!");
                }
                break;
            // Friend recommendation follows the same pattern without the log line.
            case R.id.fragment_personal_center_mine_settings_privacy_recommend_friends_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_RECOMMEND_FRIENDS, true);
                    map.clear();
                    map.put("action", "recommend_contact");
                    MobclickAgent.onEvent(activity, "T_4", map);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_RECOMMEND_FRIENDS, false);
                }
                break;
            // Any other view id changes nothing.
            default:
                break;
        }
    }

}

/*
 * Persists the message-notification preference switches as booleans through SPUtils, with one
 * preference key per switch and the activity as the context. After saving, four of the five
 * switches also report an analytics event with id "T_3" and an action attribute naming the
 * setting; the broadcast-start switch only saves. The event is sent whether the switch was turned
 * on or off, so it carries no on/off value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welmenix.triphare.MineSettingsMessageActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MessageSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MineSettingsMessageActivity activity;

    public MessageSettingsSwitchListener(MineSettingsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new map is made on each callback and cleared before each put, so it holds only the
        // single action attribute when the event is sent.
        Map<String, String> map = new HashMap<String, String>();
        switch (buttonView.getId()) {
            // Each case stores isChecked under its own key, so the saved value equals the switch
            // state after the change.
            case R.id.fragment_personal_center_mine_settings_message_comment_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_COMMENT, false);
                }
                // Example: toggling the comment switch off stores false and still sends T_3 with
                // action=comment.
                map.clear();
                map.put("action", "comment");
                MobclickAgent.onEvent(activity, "T_3", map);
                break;
            case R.id.fragment_personal_center_mine_settings_message_praise_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_PRAISE, false);
                }
                map.clear();
                map.put("action", "like");
                MobclickAgent.onEvent(activity, "T_3", map);
                break;
            // This switch saves its preference but sends no analytics event, unlike the other four
            // cases.
            case R.id.fragment_personal_center_mine_settings_message_start_broad_cast_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_START_BROAD_CAST, true);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_START_BROAD_CAST, false);
                }
                break;
            case R.id.fragment_personal_center_mine_settings_message_new_start_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_FRIENDS_START, true);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_FRIENDS_START, false);
                }
                map.clear();
                map.put("action", "friend_departure");
                MobclickAgent.onEvent(activity, "T_3", map);
                break;
            case R.id.fragment_personal_center_mine_settings_message_newfans_switch:
                if (isChecked) {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_NEWFANS, true);
                } else {
                    SPUtils.setBoolean(activity, SPUtils.MINESETTINGS_MESSAGE_NEWFANS, false);
                }
                map.clear();
                map.put("action", "new_follower");
                MobclickAgent.onEvent(activity, "T_3", map);
                break;

            default:
                break;
        }
    }

}

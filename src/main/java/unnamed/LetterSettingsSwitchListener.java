/*
 * Reacts to the new-letter settings switches by writing each switch state into the activity's chat
 * options object, which it fetches through static accessors on the activity. The master
 * notification switch also shows or hides the voice and vibrate rows and their divider lines, so
 * those sub-options are visible only while notifications are enabled. One listener instance serves
 * all four switches and tells them apart by view id.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.welmenix.triphare.MineSettingsLetterActivity;
import com.welmenix.triphare.R;

import java.util.HashMap;
import java.util.Map;

public class LetterSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MineSettingsLetterActivity activity;

    public LetterSettingsSwitchListener(MineSettingsLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, String> map = new HashMap<String, String>();
        // Dispatch on the id of the switch that changed; ids not listed fall to the default case
        // and change nothing.
        switch (buttonView.getId()) {
            // Master switch: turning it on reveals the two sub-option rows plus three separator
            // lines and enables combined sound-and-vibrate notification; turning it off hides the
            // same five views and disables it.
            case R.id.switch_new_letter_notifacation:
                if (isChecked) {
                    MineSettingsLetterActivity.getVoiceLayout(activity).setVisibility(View.VISIBLE);
                    MineSettingsLetterActivity.getShakeLayout(activity).setVisibility(View.VISIBLE);
                    MineSettingsLetterActivity.getNotificationLine(activity).setVisibility(View.VISIBLE);
                    MineSettingsLetterActivity.getVoiceLine(activity).setVisibility(View.VISIBLE);
                    MineSettingsLetterActivity.getShakeLine(activity).setVisibility(View.VISIBLE);
                    MineSettingsLetterActivity.getChatOptions2(activity).setNotifyBySoundAndVibrate(true);
                } else {
                    MineSettingsLetterActivity.getVoiceLayout(activity).setVisibility(View.GONE);
                    MineSettingsLetterActivity.getShakeLayout(activity).setVisibility(View.GONE);
                    MineSettingsLetterActivity.getNotificationLine(activity).setVisibility(View.GONE);
                    MineSettingsLetterActivity.getVoiceLine(activity).setVisibility(View.GONE);
                    MineSettingsLetterActivity.getShakeLine(activity).setVisibility(View.GONE);
                    MineSettingsLetterActivity.getChatOptions2(activity).setNotifyBySoundAndVibrate(false);
                }

                break;
            // Each remaining switch copies isChecked straight into one chat option: sound here,
            // vibrate for the shake switch and speaker playback for the chat-voice switch.
            case R.id.switch_new_letter_voice:
                if (isChecked) {
                    MineSettingsLetterActivity.getChatOptions2(activity).setNoticeBySound(true);
                } else {
                    MineSettingsLetterActivity.getChatOptions2(activity).setNoticeBySound(false);

                }

                break;
            case R.id.switch_new_letter_shake:
                if (isChecked) {
                    MineSettingsLetterActivity.getChatOptions2(activity).setNoticedByVibrate(true);
                } else {
                    MineSettingsLetterActivity.getChatOptions2(activity).setNoticedByVibrate(false);
                }

                break;
            case R.id.switch_new_letter_chat_voice:
                if (isChecked) {
                    MineSettingsLetterActivity.getChatOptions2(activity).setUseSpeaker(true);

                } else {
                    MineSettingsLetterActivity.getChatOptions2(activity).setUseSpeaker(false);

                }
                break;

            default:
                break;
        }
    }

}

/*
 * Runs on the activity's handler after a profile field has been saved. Message 1 packs the edited
 * text into a result Intent, choosing the editor by the activity's introType, then finishes the
 * activity with RESULT_OK. Any other message is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.ChangeFriendIntroActivity;
import com.welmenix.utils.SPUtils;

/**
 * 保存个人信息结果处理
 *
 */
public class FriendIntroResultHandler implements Handler.Callback {

	final ChangeFriendIntroActivity activity;

	public FriendIntroResultHandler(ChangeFriendIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent retData = new Intent();
			// Type 1 reads the normal editor and also stores it under PERSIONINFO_NICKNAME, and
			// type 2 reads the max editor and stores it under PERSIONINFO_SG. Types 3 to 6 return
			// the normal editor's text without storing it. Any other type still finishes with an
			// Intent that carries no extra.
			switch (activity.introType) {
			case 1:
				retData.putExtra("FRIEND_INTRO_DATA", activity.normalEditor.getText()
						.toString());
				SPUtils.setString(activity,
						SPUtils.PERSIONINFO_NICKNAME,
						activity.normalEditor.getText().toString());
				break;
			case 2:
				retData.putExtra("FRIEND_INTRO_DATA", activity.maxEditor.getText()
						.toString());
				SPUtils.setString(activity,
						SPUtils.PERSIONINFO_SG, activity.maxEditor.getText()
								.toString());
				break;
			case 3:
				retData.putExtra("FRIEND_INTRO_DATA", activity.normalEditor.getText()
						.toString());

				break;
			case 4:
				retData.putExtra("FRIEND_INTRO_DATA", activity.normalEditor.getText()
						.toString());

				break;
			case 5:
				retData.putExtra("FRIEND_INTRO_DATA", activity.normalEditor.getText()
						.toString());
				break;
			case 6:
				retData.putExtra("FRIEND_INTRO_DATA", activity.normalEditor.getText()
						.toString());
				break;
			default:
				break;
			}
			activity.setResult(Activity.RESULT_OK, retData);
			activity.finish();
			break;
		default:
			break;
		}
		// Returning false tells the Handler that the message was not consumed, so the Handler's
		// own handleMessage still runs afterwards.
		return false;
	}
}

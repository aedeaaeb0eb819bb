/*
 * Update dialog button handler bound to a single activity, which it closes only for button id 5.
 */
package unnamed;

import android.app.Activity;
import com.umeng.update.UmengDialogButtonListener;

public class UpdateDialogFinishListener implements UmengDialogButtonListener {

	/**
	 * Held so the button 5 case can call finish on it.
	 */
	final Activity activity;

	public UpdateDialogFinishListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 点击按钮 5 时关闭activity
	 * 
	 * @param buttonId
	 *            点击按钮的ID
	 */
	@Override
	public void onClick(int buttonId) {
		switch (buttonId) {
		case 5:
			activity.finish();
			break;
		default:
			break;
		}

	}

}

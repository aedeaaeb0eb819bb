/*
 * Logs an analytics event each time the user-name field gains focus; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.RegisterUserNameActivity;
import com.umeng.analytics.MobclickAgent;

public class NameFocusListener implements View.OnFocusChangeListener {
	final RegisterUserNameActivity activity;

	public NameFocusListener(RegisterUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			MobclickAgent.onEvent(activity, "A_7");
		}
	}
}

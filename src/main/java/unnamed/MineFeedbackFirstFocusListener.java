/*
 * Focus listener that sends analytics event AA_3 each time its view gains focus. Losing focus
 * sends nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MineSettingsAboutFeedbackActivity;
import com.umeng.analytics.MobclickAgent;

public class MineFeedbackFirstFocusListener implements View.OnFocusChangeListener{

	final MineSettingsAboutFeedbackActivity activity;
	
	public MineFeedbackFirstFocusListener(MineSettingsAboutFeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The event fires again every time the view regains focus, so each focus entry is counted.
		if (hasFocus) {
			MobclickAgent.onEvent(activity, "AA_3");
		}
	}

}

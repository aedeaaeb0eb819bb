/*
 * Focus listener that sends analytics event AA_5 each time its view gains focus. Losing focus
 * sends nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MineSettingsAboutFeedbackActivity;
import com.umeng.analytics.MobclickAgent;

public class MineFeedbackThirdFocusListener implements View.OnFocusChangeListener{

	final MineSettingsAboutFeedbackActivity activity;
	
	public MineFeedbackThirdFocusListener(MineSettingsAboutFeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The event fires again every time the view regains focus, so each focus entry is counted.
		if (hasFocus) {
			MobclickAgent.onEvent(activity, "AA_5");
		}
	}

}

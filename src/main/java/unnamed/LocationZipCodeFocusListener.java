/*
 * Focus listener that logs the analytics event "AAE_10" through MobclickAgent each time the view
 * gains focus; losing focus records nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateLocationActivity;
import com.umeng.analytics.MobclickAgent;

public class LocationZipCodeFocusListener implements View.OnFocusChangeListener {
	
	final CreateLocationActivity activity;
	
	public LocationZipCodeFocusListener(CreateLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			MobclickAgent.onEvent(activity, "AAE_10");
		}
	}

}

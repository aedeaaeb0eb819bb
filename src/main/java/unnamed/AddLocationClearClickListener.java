/*
 * Clears the chosen location: on click it logs an analytics event, returns RESULT_OK with a null
 * location extra to the caller, and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.triphare.AddLocationActivity;
import com.umeng.analytics.MobclickAgent;

public class AddLocationClearClickListener implements android.view.View.OnClickListener {

	final AddLocationActivity activity;
	
	public AddLocationClearClickListener(
			final AddLocationActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "AX_5");
		Intent locationInfo = new Intent();
		Bundle bundle = new Bundle();
		// The location extra is present but null, and it is returned with RESULT_OK rather than as
		// a cancel.
		bundle.putSerializable("location", null);
		locationInfo.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, locationInfo);
		activity.finish();
	}

}

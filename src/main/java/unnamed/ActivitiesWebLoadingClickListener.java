/*
 * Reloads the activities web page when its loading view is clicked: the view is set to loading
 * type 1, then the page URL is requested again with the version name, the UMENG_CHANNEL channel
 * value and type=0 appended as query parameters.
 */
package unnamed;

import com.welmenix.triphare.ActivitiesWebActivity;
import com.welmenix.views.LoadingView;

public class ActivitiesWebLoadingClickListener implements
		LoadingView.OnLoadingViewClickListener {

	final ActivitiesWebActivity activity;

	public ActivitiesWebLoadingClickListener(
			final ActivitiesWebActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void onClickType(int type) {
		ActivitiesWebActivity.getLoadingView(activity).updateLoadingType(1);
		ActivitiesWebActivity.getWebView(activity).loadUrl(ActivitiesWebActivity.getUrl(activity)+"?version="+activity.getVersionName()+"&chanel="+activity.getUpdateChannel("UMENG_CHANNEL")+"&type=0");
	}

}

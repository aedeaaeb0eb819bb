/*
 * Handles the reply to a share-link request. On success the parsed URL is stored on the activity,
 * a title is built from the activity name, sharing is configured, the share lock is set and the
 * share dialog opens. On error a timeout toast is shown.
 */
package unnamed;

import com.welmenix.engine.ShareLabelFilmMain1166Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ActivityMainShareCallBack extends HttpRequestCallBack {

	final ActivityMainActivity activity;

	public ActivityMainShareCallBack(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean msg) {
		super.onError(error, msg);
		ScreenOutput.makeShort(activity, "请求超时！");
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		activity.shareUrl = ShareLabelFilmMain1166Engine
				.parseResult(EncodeUtils.removeBOM(responseInfo));
		// A null URL leaves sharing unconfigured, and no dialog opens.
		if (activity.shareUrl != null) {
			activity.shareTitle = "分享[" + ActivityMainActivity.getActivityModel(activity).getAn() + "]";
			activity.settingShare(activity.shareTitle,
					activity.shareUrl, 10, ActivityMainActivity.getActivityModel(activity));
			ActivityMainActivity.setShareLocked(activity, true);
			ActivityMainActivity.showShareDialogOf(activity);
		}
	}

}

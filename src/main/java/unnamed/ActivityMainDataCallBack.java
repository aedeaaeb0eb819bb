/*
 * Handles the HTTP response for the activity's main data. The body has its BOM removed, is logged,
 * and is parsed into an ActivityMainModel whose values update the activity's shared model before
 * the title and list adapter refresh. Errors and progress go only to the base callback.
 */
package unnamed;

import com.welmenix.engine.GetActivityMainModel1178Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ActivityMainDataCallBack extends HttpRequestCallBack {

	final ActivityMainActivity activity;

	public ActivityMainDataCallBack(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean msg) {
		super.onError(error, msg);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		// The loading view is set to type 0 before parsing, so it changes even when the response
		// parses to null.
		activity.activityMainNullLayout
				.updateLoadingType(0);
		String jsonString = EncodeUtils.removeBOM(response);
		ScreenOutput.logI(jsonString);
		ActivityMainModel resultModel = GetActivityMainModel1178Engine
				.parseResult(jsonString);
		// A null parse result leaves the model, title and list untouched.
		if (resultModel != null) {
			ActivityMainActivity.getActivityModel(activity).Update(resultModel);
			activity.topCenterText
					.setText(resultModel.getAn());
			ActivityMainActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onLoading(long count, long current, boolean progress) {
		super.onLoading(count, current, progress);
	}
}

/*
 * Handles the response for the nearby block of an ActivitiesRelationBroadCastView, apart from the
 * main list's paging. On success it parses the JSON, keeps at most the first five results in the
 * view's loaded activities list and refreshes the adapter. Errors only run the base handler.
 */
package unnamed;

import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.ActivitiesRelationBroadCastView;

import java.util.List;

public class BroadCastActivitiesCallBack extends HttpRequestCallBack {

	final ActivitiesRelationBroadCastView view;

	public BroadCastActivitiesCallBack(ActivitiesRelationBroadCastView view) {
		super();
		this.view = view;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The loading view is reset to type 0 even when parsing returns null, but not over the
		// notice for an empty list of my events.
		if (!ActivitiesRelationBroadCastView.getActivityList(this.view).isEmpty()) {
			ActivitiesRelationBroadCastView.getLoadingView(this.view).updateLoadingType(0);
		}
		final String jsonStr = EncodeUtils.removeBOM(result);
		final List<ActivityMainModel> model = GetActivitiesLabel1185Engine
				.parseResult(jsonStr);
		// A null parse leaves the previous nearby items in place. A non-null list replaces them: 8
		// results keep items 0 to 4, and 3 results keep all 3.
		if (model != null) {
			ActivitiesRelationBroadCastView.getLoadedActivities(this.view).clear();
			if (model.size() >= 5) {
				ActivitiesRelationBroadCastView.getLoadedActivities(this.view).addAll(
						model.subList(0, 5));
			} else {
				ActivitiesRelationBroadCastView.getLoadedActivities(this.view).addAll(model);
			}
			ActivitiesRelationBroadCastView.getAdapter(this.view).notifyDataSetChanged();
		}

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

}

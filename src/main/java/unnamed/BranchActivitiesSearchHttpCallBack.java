/*
 * Handles replies to the keyword search on the activities label screen. Matches go into the shared
 * adapter list; otherwise an empty-result or network-error state is shown. In both of those states
 * the button layout is hidden, and the error tip asks the user to search again by editing the
 * text.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetSearchMoreActivities1195Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class BranchActivitiesSearchHttpCallBack extends HttpRequestCallBack {
	
	final TravelLabelBranchActivitiesActivity activity;

	public BranchActivitiesSearchHttpCallBack(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
		TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络连接异常\n请重新搜索")
				.setButtonLayoutVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(result);
		// The reply is parsed and logged before the empty-box check, so a late reply is still
		// processed but not shown.
		List<ActivityMainModel> list = GetSearchMoreActivities1195Engine.parseResult(result);
		// An answer that lands after the box was cleared leaves the restored default list alone.
		if (TravelLabelBranchActivitiesActivity.getSearchEditText(activity).getText().toString().trim().length() == 0) {
			return;
		}
		// A null or empty list hides the list and shows the empty-search message with no button.
		if (list != null && list.size() > 0) {
			TravelLabelBranchActivitiesActivity.getActivityList(activity).clear();
			TravelLabelBranchActivitiesActivity.getActivityList(activity).addAll(list);
			TravelLabelBranchActivitiesActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.VISIBLE);
		} else {
			TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(2)
					.setViewIcon(R.drawable.null_logo_icon)
					.setTipsText("搜索数据为空")
					.setButtonLayoutVisibility(View.GONE);
		}
		// notifyDataSetChanged runs in both branches. The search watcher already cleared the list
		// without notifying the adapter, so the adapter must learn of that even when nothing is
		// added.
		TravelLabelBranchActivitiesActivity.getAdapter(activity).notifyDataSetChanged();
	}
}

/*
 * Handles the reply to the default label-activities request. A failure turns the loading view into
 * a reload prompt. A success parses the body and stores the list in the shared GlobalVariable
 * field, then copies it into the screen's adapter list. Because the list is kept globally, the
 * search watcher can restore it without a new request when the search box is emptied.
 */
package unnamed;

import android.view.View;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class BranchActivitiesHttpCallBack extends HttpRequestCallBack {
	
	final TravelLabelBranchActivitiesActivity activity;
	
	public BranchActivitiesHttpCallBack(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		// The list is hidden so that the loading view, with its error icon and reload button, is
		// what the user sees; tapping reload goes through BranchActivitiesRetryClickListener back
		// to activity.loadingData().
		TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
		TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络连接异常\n请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new BranchActivitiesRetryClickListener(this));
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(result);
		
		GlobalVariable.labelBranchActivitiesDefaultList 
			= GetActivitiesLabel1185Engine.parseResult(result);
		
		// A null result and an empty list both fall into the empty-state branch, which hides the
		// button layout so that no reload is offered.
		if (GlobalVariable.labelBranchActivitiesDefaultList != null 
				&& GlobalVariable.labelBranchActivitiesDefaultList.size() > 0) {
			TravelLabelBranchActivitiesActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.VISIBLE);
			// The adapter list is cleared before addAll, so a repeated load does not double the
			// rows.
			TravelLabelBranchActivitiesActivity.getActivityList(activity).clear();
			TravelLabelBranchActivitiesActivity.getActivityList(activity).addAll(GlobalVariable.labelBranchActivitiesDefaultList);
			TravelLabelBranchActivitiesActivity.getAdapter(activity).notifyDataSetChanged();
		} else {
			TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(2)
					.setViewIcon(R.drawable.null_logo_icon)
					.setTipsText("附近的活动标签为空")
					.setButtonLayoutVisibility(View.GONE);
		}
	}
}

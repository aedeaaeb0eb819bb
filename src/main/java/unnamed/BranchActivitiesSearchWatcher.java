/*
 * Drives the activities-screen search on every text change. A blank box cancels any pending search
 * and restores the default list from GlobalVariable, reloading it if it was never fetched. Other
 * text cancels the previous search and starts a new one, whose reply goes to
 * activity.HttpCallBack_SearchActivitiesLabel. The request handle is kept in
 * activity.searchHttpUtils so the next keystroke can cancel it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.GetSearchMoreActivities1195Engine;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;

import java.util.HashMap;
import java.util.Map;

public class BranchActivitiesSearchWatcher implements TextWatcher {
	
	final TravelLabelBranchActivitiesActivity activity;
	
	public BranchActivitiesSearchWatcher(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The list is emptied on every change. In the search branch it stays empty until the reply
		// arrives, so old rows are never mixed with new matches.
		TravelLabelBranchActivitiesActivity.getActivityList(activity).clear();
		
		String key = s.toString().trim();
		if (key.length() <= 0) {
			if (activity.searchHttpUtils != null && 
						activity.searchHttpUtils.getHttpCode() == 0) {
				activity.searchHttpUtils.getCancelable().cancel();
			}
			if (GlobalVariable.labelBranchActivitiesDefaultList == null || 
					GlobalVariable.labelBranchActivitiesDefaultList.size() == 0) {
				
				activity.loadingData();
			} else {
				TravelLabelBranchActivitiesActivity.getLoadingView(activity).setVisibility(View.GONE);
				TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.VISIBLE);
				TravelLabelBranchActivitiesActivity.getActivityList(activity).addAll(GlobalVariable.labelBranchActivitiesDefaultList);
				TravelLabelBranchActivitiesActivity.getAdapter(activity).notifyDataSetChanged();
			}
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			// iw carries the trimmed keyword and pg asks for page 1; for example, "  bike " is
			// sent as iw=bike, pg=1.
			params.put("iw", key);
			params.put("pg", 1);
			
			if (activity.searchHttpUtils != null && 
						activity.searchHttpUtils.getHttpCode() == 0) {
				activity.searchHttpUtils.getCancelable().cancel();
			}
			
			TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(1);
			activity.searchHttpUtils = GetSearchMoreActivities1195Engine
				.getResult(activity.HttpCallBack_SearchActivitiesLabel, params, activity);
			
			// A null handle from getResult is answered with the no-network message, which replaces
			// the loading state set just above.
			if (activity.searchHttpUtils == null) {
				TravelLabelBranchActivitiesActivity.getListView(activity).setVisibility(View.GONE);
				TravelLabelBranchActivitiesActivity.getLoadingView(activity).updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("无网络连接")
						.setButtonLayoutVisibility(View.GONE);
			}
		}
	}
}

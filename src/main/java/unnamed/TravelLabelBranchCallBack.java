/*
 * Handles the reply to the label request of a TravelLabelBranchActivity. On success it parses the
 * body into label models and appends them to both the activity's label list and its search-result
 * list. It then shows the list, or a placeholder when there is no data. On failure it hides the
 * list and turns the loading view into a retry prompt that reloads through
 * TravelLabelBranchRetryListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetLabel1152Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class TravelLabelBranchCallBack extends HttpRequestCallBack{
	final TravelLabelBranchActivity activity;
	
	public TravelLabelBranchCallBack(TravelLabelBranchActivity activity)
	{
		this.activity	= activity;
	}

	@Override
	public void onError(Throwable t, boolean isOnCallback) 
	{
		super.onError(t, isOnCallback);
		// The list is hidden so only the error state of the loading view shows; the retry listener
		// gets this callback so it can reach the activity.
		TravelLabelBranchActivity.getListView(activity).setVisibility(View.GONE);
		TravelLabelBranchActivity.getLoadingView(activity)
			.updateLoadingType(2)
			.setViewIcon(R.drawable.null_wifi_icon)
			.setTipsText("网络连接异常\n请点击按钮重新加载")
			.setButtonText1("重新加载")
			.setLoadingViewClickListener(new TravelLabelBranchRetryListener(this));	
	}

	@Override
	public void onSuccess(String t) 
	{
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);			
		ScreenOutput.logI(t);
		List<LabelModel> labels = GetLabel1152Engine.parseResult(t);	
		// addAll appends rather than replaces, so a repeated load adds to whatever both lists
		// already hold.
		TravelLabelBranchActivity.getLabels(activity).addAll(labels);
		TravelLabelBranchActivity.getSearchResults(activity).addAll(labels);
		// The list is shown only when both lists are non-empty; otherwise the placeholder appears
		// with its button layout hidden, so empty data offers no retry.
		if(TravelLabelBranchActivity.getLabels(activity).size()>0 && TravelLabelBranchActivity.getSearchResults(activity).size()>0)
		{
			TravelLabelBranchActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivity.getListView(activity).setVisibility(View.VISIBLE);
			TravelLabelBranchActivity.getAdapter(activity).notifyDataSetChanged();
		}else
		{
			TravelLabelBranchActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("标签数据为空")
				.setButtonLayoutVisibility(View.GONE);	
		}
	}

}

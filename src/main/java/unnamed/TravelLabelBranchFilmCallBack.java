/*
 * Handles the reply to the film-label request of TravelLabelBranchFilmActivity. Success stores the
 * parsed labels in the activity's filmLabels field, the full list that the search watcher restores
 * when the search box is emptied. The displayed label list is then replaced with a copy of it.
 * Failure hides the list and shows a retry prompt wired through
 * TravelLabelBranchFilmCallBackRetryListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetFilmLabel1113Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchFilmActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class TravelLabelBranchFilmCallBack extends HttpRequestCallBack{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmCallBack(TravelLabelBranchFilmActivity activity)
	{
		this.activity	= activity;
	}

	@Override
	public void onError(Throwable t, boolean isOnCallback) 
	{
		super.onError(t, isOnCallback);
		TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.GONE);
		TravelLabelBranchFilmActivity.getLoadingView(activity)
			.updateLoadingType(2)
			.setViewIcon(R.drawable.null_wifi_icon)
			.setTipsText("网络连接异常\n请点击按钮重新加载")
			.setButtonText1("重新加载")
			.setLoadingViewClickListener(new TravelLabelBranchFilmCallBackRetryListener(this));	
	}

	@Override
	public void onSuccess(String t) 
	{
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);			
		ScreenOutput.logI(t);
		// filmLabels is overwritten on every success, even by null, so the check below covers a
		// null parse result as well as an empty one.
		activity.filmLabels	= GetFilmLabel1113Engine.parseResult(t,activity);
		if(activity.filmLabels!=null && activity.filmLabels.size()>0)
		{
			TravelLabelBranchFilmActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.VISIBLE);
			// Clearing before addAll makes the shown list an exact copy, so a repeated load does
			// not duplicate entries.
			TravelLabelBranchFilmActivity.getLabels(activity).clear();
			TravelLabelBranchFilmActivity.getLabels(activity).addAll(activity.filmLabels);
			TravelLabelBranchFilmActivity.getAdapter(activity).notifyDataSetChanged();
		}else
		{
			TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchFilmActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("电影标签数据为空")
				.setButtonLayoutVisibility(View.GONE);	
		}
	}

}

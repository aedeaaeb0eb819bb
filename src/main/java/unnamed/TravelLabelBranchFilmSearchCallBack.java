/*
 * Handles the reply to a film-label search. On success it parses the results and, if the search
 * box still holds text, replaces the displayed labels with them or shows an empty-results
 * placeholder. The adapter is notified in both cases. On failure it shows a network-error
 * placeholder with no retry button, since editing the text starts a new search.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.welmenix.engine.SearchFilmLabel1115Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchFilmActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class TravelLabelBranchFilmSearchCallBack extends HttpRequestCallBack{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmSearchCallBack(TravelLabelBranchFilmActivity activity)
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
			.setTipsText("网络连接异常\n请重新搜索")
			.setButtonLayoutVisibility(View.GONE);	
	}

	@Override
	public void onSuccess(String t) 
	{
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);			
		ScreenOutput.logI(t);
		// Parsing happens before the empty-box check, so the body is parsed even when the result
		// is then dropped.
		List<LabelFilmModel> searchResults	= SearchFilmLabel1115Engine.parseResult(t,activity);
		// An answer that lands after the box was cleared leaves the restored labels alone.
		if(((EditText) activity.findViewById(R.id.view_search_edit_text)).getText().toString().trim().length()==0)
		{
			return;
		}
		// Null and empty results both lead to the placeholder; the labels list is not refilled
		// there, and the watcher already cleared it when the text changed.
		if(searchResults!=null && searchResults.size()>0)
		{
			TravelLabelBranchFilmActivity.getLabels(activity).clear();
			TravelLabelBranchFilmActivity.getLabels(activity).addAll(searchResults);	
			TravelLabelBranchFilmActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.VISIBLE);
		}else
		{
			TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchFilmActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("搜索数据为空")
				.setButtonLayoutVisibility(View.GONE);	
		}
		// Notifying outside the branch keeps the adapter in step with the labels list on both
		// paths.
		TravelLabelBranchFilmActivity.getAdapter(activity).notifyDataSetChanged();
	}
	
}

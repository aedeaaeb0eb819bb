/*
 * Drives live film-label search from the search box. Each text change clears the shown labels.
 * Non-empty trimmed text cancels a running search, shows the loading state and starts a new
 * request whose reply goes to the activity's search callback. Empty text cancels any running
 * search and restores the cached filmLabels, or reloads them when none are cached.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.engine.SearchFilmLabel1115Engine;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelBranchFilmActivity;

import java.util.HashMap;
import java.util.Map;

public class TravelLabelBranchFilmSearchWatcher implements TextWatcher
{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmSearchWatcher(TravelLabelBranchFilmActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// Clearing first leaves the list empty until a search reply or the cached labels refill
		// it.
		TravelLabelBranchFilmActivity.getLabels(activity).clear();		
		// Trimming makes whitespace-only input count as empty, e.g. "  " takes the restore branch.
		String inputWords	= text.toString().trim();
		if(inputWords.length()>0)
		{
			Map<String,Object> parmaMap	= new HashMap<String, Object>();
			parmaMap.put("iw", inputWords);
			// Cancellation is attempted only when a previous search exists and its getHttpCode()
			// returns 0.
			if(activity.searchHttpUtils!=null && activity.searchHttpUtils.getHttpCode() == 0)
			{
				activity.searchHttpUtils.getCancelable().cancel();
			}
			TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelBranchFilmActivity.getLoadingView(activity).updateLoadingType(1);
			activity.searchHttpUtils = SearchFilmLabel1115Engine.getResult(activity.HttpCallBack_SearchFilmLabel, parmaMap, activity);
			// A null return from getResult is reported as no network connection, and the list
			// stays hidden.
			if(activity.searchHttpUtils==null)
			{
				TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.GONE);
				TravelLabelBranchFilmActivity.getLoadingView(activity)
					.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无网络连接")
					.setButtonLayoutVisibility(View.GONE);	
			}
		}else
		{
			if(activity.searchHttpUtils!=null && activity.searchHttpUtils.getHttpCode() == 0)
			{
				activity.searchHttpUtils.getCancelable().cancel();
			}
			// With no cached film labels, loadingData fetches them again instead of showing an
			// empty list.
			if(activity.filmLabels==null || activity.filmLabels.size()==0)
			{
				activity.loadingData();
			}else
			{
				TravelLabelBranchFilmActivity.getLoadingView(activity).setVisibility(View.GONE);
				TravelLabelBranchFilmActivity.getListView(activity).setVisibility(View.VISIBLE);
				TravelLabelBranchFilmActivity.getLabels(activity).addAll(activity.filmLabels);
				TravelLabelBranchFilmActivity.getAdapter(activity).notifyDataSetChanged();
			}
		}
	}
}

/*
 * Fills the location search suggestions from a search response. Child 0 of the search item parent
 * is shown whenever there are results. Children from 1 on are TextViews that each get one result:
 * its underlined getPn text and a LocationItemClickListener. Results beyond the available rows are
 * dropped, and errors leave the list as it was.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.welmenix.engine.SearchLocation1138Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.CreateLocationActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

class LocationSearchCallback extends HttpRequestCallBack {

	final LocationSearchWatcher searchWatcher;

	LocationSearchCallback(LocationSearchWatcher searchWatcher) {
		this.searchWatcher = searchWatcher;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String real=EncodeUtils.removeBOM(result);
		List<PositionModel> models=SearchLocation1138Engine.parseResult(real, searchWatcher.activity);
		// Hiding every child and the parent first clears rows from an earlier search; a null or
		// empty result leaves them all hidden.
		int size=CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildCount();
		for(int i=0;i<size;i++){
			CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildAt(i).setVisibility(View.GONE);
		}
		
		CreateLocationActivity.getSearchItemParent(searchWatcher.activity).setVisibility(View.GONE);
		if(models!=null&&models.size()>0){
			CreateLocationActivity.getSearchItemParent(searchWatcher.activity).setVisibility(View.VISIBLE);
			CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildAt(0).setVisibility(View.VISIBLE);
			// With size children there are size-1 result rows; for example, 6 children and 3
			// models show rows 1 to 3 and keep rows 4 and 5 hidden.
			for(int i=0;i<size-1;i++){
				if(i<models.size()){
					PositionModel model=models.get(i);
					CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildAt(i+1).setVisibility(View.VISIBLE);
					((TextView)CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildAt(i+1)).setText(Html.fromHtml("<u>"+model.getPn()+"</u>"));
					CreateLocationActivity.getSearchItemParent(searchWatcher.activity).getChildAt(i+1).setOnClickListener(new LocationItemClickListener(this, model));
				}
			}
		}
		
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
	}
	
	
}

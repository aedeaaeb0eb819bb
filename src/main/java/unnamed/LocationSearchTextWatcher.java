/*
 * Drives searches from the search box. Any change that leaves text requests input tips for the
 * whole new text. A change that empties the box reruns the POI search instead. Both paths set the
 * loading view to type 1.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.LocationLabelActivity;

public class LocationSearchTextWatcher implements TextWatcher {

	final LocationLabelActivity activity;

	public LocationSearchTextWatcher(LocationLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() > 0) {
			// 进行搜索提示
			activity.requestInputtips(s.toString());
			LocationLabelActivity.getLoadingView(activity).updateLoadingType(1);
		} else {
			// 显示地图搜索的地点
			activity.poiSearch.searchPOIAsyn();
			LocationLabelActivity.getLoadingView(activity).updateLoadingType(1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// 无操作
	}

	/**
	 * Nothing to do here, because onTextChanged already starts the search.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
}

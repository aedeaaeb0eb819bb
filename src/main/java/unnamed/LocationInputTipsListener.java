package unnamed;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.welmenix.triphare.AddTravelLocationActivity;

import java.util.List;

/**
 * Turns AMap input tips into the names listed by the activity's search dialog.
 */
public class LocationInputTipsListener implements Inputtips.InputtipsListener {
	final AddTravelLocationActivity activity;

	public LocationInputTipsListener(AddTravelLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Any other rCode leaves the list as it is.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			activity.searchList.clear();
			if (tipList != null) {
				for (int i = 0; i < tipList.size(); i++) {
					activity.searchList.add(tipList.get(i).getName());
				}
			}
			// The adapter shows the activity's list itself, which onListViewClick reads back.
			activity.fca.setItem(activity.searchList);
			activity.fca.notifyDataSetChanged();
		}
	}
}

/*
 * Maps a tap in FindingsSearchStartingTripActivity's result list to a trip and starts
 * TravelDetailActivity for it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.FindingsSearchStartingTripActivity;
import com.welmenix.triphare.TravelDetailActivity;

/**
 * Opens the tapped note, sending tid as "travelCode" and fid as "userId". Rows are counted
 * after the list's header rows.
 */
public class FindingsSearchStartingTripItemClickListener implements AdapterView.OnItemClickListener {
	final FindingsSearchStartingTripActivity activity;

	public FindingsSearchStartingTripItemClickListener(FindingsSearchStartingTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows come first, so with two headers position 2 is index 0 and positions 0 and 1
		// come out negative.
		int index = position - FindingsSearchStartingTripActivity.getListView(activity).getHeaderViewsCount();
		// Negative indexes and indexes at or past the item count, such as a footer tap, are
		// ignored so that get cannot throw.
		if (index < 0 || index >= FindingsSearchStartingTripActivity.getTravelItems(activity).size()) {
			return;
		}
		TravelItemModel item = (TravelItemModel) FindingsSearchStartingTripActivity.getTravelItems(activity).get(index);
		Intent intent = new Intent(activity, TravelDetailActivity.class);
		intent.putExtra("travelCode", item.getTid());
		intent.putExtra("userId", item.getFid());
		// startActivity leaves this activity running beneath the detail screen.
		activity.startActivity(intent);
	}
}

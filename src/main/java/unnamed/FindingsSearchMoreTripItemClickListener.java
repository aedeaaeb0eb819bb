/*
 * Maps a tap in FindingsSearchMoreTripActivity's result list to a trip and starts
 * TravelDetailActivity for it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.FindingsSearchMoreTripActivity;
import com.welmenix.triphare.TravelDetailActivity;

/**
 * Opens the tapped note, sending tid as "travelCode" and fid as "userId". Rows are counted
 * after the list's header rows.
 */
public class FindingsSearchMoreTripItemClickListener implements AdapterView.OnItemClickListener {
	final FindingsSearchMoreTripActivity activity;

	public FindingsSearchMoreTripItemClickListener(FindingsSearchMoreTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header row, position 1 becomes index 0, and a tap on the header gives -1.
		int index = position - FindingsSearchMoreTripActivity.getListView(activity).getHeaderViewsCount();
		// Header rows and positions past the data, such as a footer row, return quietly instead of
		// throwing on get.
		if (index < 0 || index >= FindingsSearchMoreTripActivity.getTravelItems(activity).size()) {
			return;
		}
		TravelItemModel item = (TravelItemModel) FindingsSearchMoreTripActivity.getTravelItems(activity).get(index);
		Intent intent = new Intent(activity, TravelDetailActivity.class);
		intent.putExtra("travelCode", item.getTid());
		intent.putExtra("userId", item.getFid());
		// This activity is not finished, so it stays below the detail screen.
		activity.startActivity(intent);
	}
}

/*
 * Maps a tapped row of the fragment's travel list to its model and opens TravelDetailActivity with
 * the travel's fid, tid and a fixed travel_type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.triphare.TravelDetailActivity;

/**
 * A tap on a travel of NothingNewFragment opens its detail page. Row 0 is the list's
 * pull-to-refresh header.
 */
public class TravelItemClickListener implements AdapterView.OnItemClickListener {

	final NothingNewFragment fragment;

	public TravelItemClickListener(NothingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header takes row 0. Position 3 gives list index 2, position 0 gives -1 and is
		// ignored, and an index past the list's end, such as a footer row, is ignored too.
		int index = position - 1;
		if (index >= 0 && index < NothingNewFragment.getTravelList(fragment).size()) {
			TravelItemModle modle = (TravelItemModle) NothingNewFragment.getTravelList(fragment).get(index);
			Intent intent = new Intent(fragment.getActivity(), TravelDetailActivity.class);
			intent.putExtra("userId", modle.getFid());
			intent.putExtra("travelCode", modle.getTid());
			// This list always sends travel_type 2.
			intent.putExtra("travel_type", 2);
			fragment.startActivity(intent);
		}
	}
}

/*
 * Maps a tapped row of the fragment's start-journey list to its model and starts
 * DepartureDetailActivity with that journey's fid and sid as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.triphare.DepartureDetailActivity;

/**
 * A tap on a start journey of NothingNewFragment opens its detail page. Row 0 is the list's
 * pull-to-refresh header.
 */
public class StartJourneyItemClickListener implements AdapterView.OnItemClickListener {

	final NothingNewFragment fragment;

	public StartJourneyItemClickListener(NothingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are shifted by one for the header. Position 1 is list item 0. Position 0, the
		// header, gives -1 and is ignored, as is any position at or past the list's size, such as
		// a footer row.
		int index = position - 1;
		if (index >= 0 && index < NothingNewFragment.getStartJourneyList(fragment).size()) {
			// The cast holds only while the fragment's start-journey list stores
			// StartJourneyItemModle items.
			StartJourneyItemModle modle = (StartJourneyItemModle) NothingNewFragment.getStartJourneyList(fragment)
					.get(index);
			Intent intent = new Intent(fragment.getActivity(), DepartureDetailActivity.class);
			intent.putExtra("userID", modle.getFid());
			intent.putExtra("startingCode", modle.getSid());
			fragment.startActivity(intent);
		}
	}
}

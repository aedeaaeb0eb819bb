package unnamed;

import android.view.View;

import com.welmenix.adapter.FindingsSearchStartingTripAdapter;
import com.welmenix.modle.TravelItemModle;

/**
 * Passes a tap on a trip row to the adapter's listener as action 1, with the position and the trip.
 */
public class ItemClickListener implements View.OnClickListener {
	final FindingsSearchStartingTripAdapter adapter;
	final int position;
	final TravelItemModle travelItem;

	public ItemClickListener(final FindingsSearchStartingTripAdapter adapter, final int position, final TravelItemModle travelItem) {
		this.adapter = adapter;
		this.position = position;
		this.travelItem = travelItem;
	}

	@Override
	public void onClick(View view) {
		FindingsSearchStartingTripAdapter.getMultipleClickListener(adapter).onClickItem(position, 1, travelItem);
	}
}

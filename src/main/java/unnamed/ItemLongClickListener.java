package unnamed;

import android.view.View;

import com.welmenix.adapter.FindingsSearchStartingTripAdapter;
import com.welmenix.modle.TravelItemModle;

/**
 * Passes a long press on a trip row to the adapter's listener as action 3, with the position and
 * the trip; the press is consumed.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
	final FindingsSearchStartingTripAdapter adapter;
	final int position;
	final TravelItemModle travelItem;

	public ItemLongClickListener(final FindingsSearchStartingTripAdapter adapter, final int position, final TravelItemModle travelItem) {
		this.adapter = adapter;
		this.position = position;
		this.travelItem = travelItem;
	}

	@Override
	public boolean onLongClick(View view) {
		FindingsSearchStartingTripAdapter.getMultipleClickListener(adapter).onClickItem(position, 3, travelItem);
		return true;
	}
}

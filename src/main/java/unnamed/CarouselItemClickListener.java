/*
 * Opens the tapped carousel entry: it looks up the activity at the clicked position in the
 * builder's list and starts ActivitiesWebActivity with that entry's title and URL as extras.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.adapter.CarouselViewPagerAdapter;
import com.welmenix.dialog.CarouselDialog;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.triphare.ActivitiesWebActivity;

public class CarouselItemClickListener implements CarouselViewPagerAdapter.CarouselViewPagerAdapterDelegate {
	final CarouselDialog.Builder builder;
	public CarouselItemClickListener(final CarouselDialog.Builder abuilder){
		this.builder = abuilder;
	}
	
	@Override
	public void onClickCarouselBox(int position) {
		final ActivitiesInforModel model = CarouselDialog.Builder.getActivities(builder).get(position);
		// A null entry at that position is skipped, so the click then does nothing.
		if(model != null){
			final Intent intent = new Intent(CarouselDialog.Builder.getContext(builder), ActivitiesWebActivity.class);
			intent.putExtra("title", model.getTt());
			intent.putExtra("uri", model.getUrl());
			CarouselDialog.Builder.getContext(builder).startActivity(intent);
		}
	}
}

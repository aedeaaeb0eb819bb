/*
 * Reacts to carousel data arriving. Once data exists, it builds the dialog views through the
 * activity's builder and then shows the dialog; when there is no data nothing happens.
 */
package unnamed;

import com.welmenix.dialog.CarouselDialog;
import com.welmenix.triphare.BaseCarouselActivity;

public class CarouselDelegateImpl implements CarouselDialog.Builder.CarouselDelegate {

	public CarouselDelegateImpl(BaseCarouselActivity activity) {
		this.activity = activity;
	}

	BaseCarouselActivity activity;
	@Override
	public void onGetData() {
		CarouselDialog.Builder builder = BaseCarouselActivity.getBuilder(activity);
		// Views are initialised before show(), so the dialog opens with its views already in
		// place.
		builder.initViews();
		CarouselDialog carouselDialog = BaseCarouselActivity.getDialog(activity);
		carouselDialog.show();
		
	}

	@Override
	public void onNoData() {
		
	}

}

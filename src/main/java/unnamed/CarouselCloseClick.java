/*
 * Click handler that dismisses the stored carousel dialog on any click, whatever view was pressed,
 * and calls no listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.CarouselDialog;

public class CarouselCloseClick implements View.OnClickListener {
	final CarouselDialog.Builder builder;
	final CarouselDialog dialog;
	public CarouselCloseClick(final CarouselDialog.Builder abuilder, final CarouselDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

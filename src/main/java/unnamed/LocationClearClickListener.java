/*
 * Clears the chosen location by setting selectLocation to null before calling resultBack, so
 * resultBack sees no selection.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.LocationLabelActivity;

public class LocationClearClickListener implements View.OnClickListener {

	final LocationLabelActivity activity;

	public LocationClearClickListener(LocationLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectLocation = null;
		activity.resultBack();
	}

}

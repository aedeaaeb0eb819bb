/*
 * Click handler that finishes the held label search activity, closing that screen on a tap.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.SearchLabelActivity;

public class CloseClickListener implements View.OnClickListener {
	final SearchLabelActivity activity;

	public CloseClickListener(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

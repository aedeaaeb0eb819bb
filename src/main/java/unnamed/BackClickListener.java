/*
 * Click handler that finishes the held search activity, so a tap works as a back action.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.SearchMoreActivity;

public class BackClickListener implements View.OnClickListener {
	final SearchMoreActivity activity;

	public BackClickListener(SearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

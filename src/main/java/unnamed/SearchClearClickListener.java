package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchPagingLocationDialog;

public class SearchClearClickListener implements View.OnClickListener {
	final SearchPagingLocationDialog.Builder builder;

	public SearchClearClickListener(final SearchPagingLocationDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void onClick(View arg0) {
		// Emptying the field goes through the text watcher, which clears the results.
		SearchPagingLocationDialog.Builder.getSearchEditText(builder).setText("");
		SearchPagingLocationDialog.Builder.getDeleteImageView(builder).setVisibility(View.INVISIBLE);
	}
}

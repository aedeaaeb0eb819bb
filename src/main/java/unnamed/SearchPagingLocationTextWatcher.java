/*
 * Restarts the paging location search each time the field's text changes; the work happens in
 * onTextChanged, while the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.dialog.SearchPagingLocationDialog;

public class SearchPagingLocationTextWatcher implements TextWatcher {
	final SearchPagingLocationDialog.Builder builder;

	public SearchPagingLocationTextWatcher(final SearchPagingLocationDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString().trim();
		// Every change starts again from page 1 with an empty list; empty text only clears the
		// results and hides the clear button.
		builder.page = 1;
		builder.searchLocationData.clear();
		// The create-address row is turned off and the adapter notified before any request, so the
		// rows and the offer for the old text disappear at once; SearchResultCallback turns the
		// row back on when a reply arrives.
		builder.searchLocationAdapter.isCreateAddress(false, "");
		builder.searchLocationAdapter.notifyDataSetChanged();
		// The key is trimmed, so text of only spaces counts as empty and sends no request.
		if (key.length() > 0) {
			SearchPagingLocationDialog.Builder.getDeleteImageView(builder).setVisibility(View.VISIBLE);
			builder.loadingSearchData(key);
		} else {
			SearchPagingLocationDialog.Builder.getDeleteImageView(builder).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

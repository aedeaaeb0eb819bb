package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.adapter.SearchPagingLocationAdapter;
import com.welmenix.dialog.SearchPagingLocationDialog;

public class SearchPagingLocationItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPagingLocationDialog.Builder builder;
	final SearchPagingLocationDialog dialog;

	public SearchPagingLocationItemClickListener(final SearchPagingLocationDialog.Builder builder,
			final SearchPagingLocationDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> itemView, View arg1, int pos, long id) {
		// Positions count the list's header rows, so they are taken off first. The last row may
		// be the "create address" row, which hands the typed text on instead of a location.
		int index = pos - SearchPagingLocationDialog.Builder.getListView(builder).getHeaderViewsCount();
		if (index < 0 || index >= builder.searchLocationAdapter.getCount()) {
			return;
		}
		if (builder.searchLocationAdapter.getItemViewType(index) == SearchPagingLocationAdapter.TYPE_CREATE_ADDRESS) {
			SearchPagingLocationDialog.Builder.getDelegate(builder).onCreateAddressClick(
					SearchPagingLocationDialog.Builder.getSearchEditText(builder).getText().toString().trim());
		} else {
			SearchPagingLocationDialog.Builder.getDelegate(builder).onListViewClick(builder.searchLocationData.get(index));
		}
		SearchPagingLocationDialog.Builder.getDelegate(builder).onDialogCancel();
		dialog.dismiss();
	}
}

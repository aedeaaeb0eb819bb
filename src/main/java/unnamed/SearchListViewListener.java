package unnamed;

import com.welmenix.dialog.SearchPagingLocationDialog;
import com.welmenix.views.xlist.XListView;

/**
 * Load-more of the result list asks for the next page of the current text. Pull-down refresh is
 * not used by this list.
 */
public class SearchListViewListener implements XListView.IXListViewListener {
	final SearchPagingLocationDialog.Builder builder;

	public SearchListViewListener(final SearchPagingLocationDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void onRefresh() {
		SearchPagingLocationDialog.Builder.getListView(builder).stopRefresh();
	}

	@Override
	public void onLoadMore() {
		String key = SearchPagingLocationDialog.Builder.getSearchEditText(builder).getText().toString().trim();
		if (key.length() > 0) {
			builder.loadingSearchData(key);
		} else {
			SearchPagingLocationDialog.Builder.getListView(builder).stopLoadMore();
		}
	}
}

/*
 * Receives each page reply of the paging location search, parses it with SearchLocation1138Engine,
 * and updates the builder's shared data list, page counter and adapter. stopLoadMore runs after
 * success and failure alike, so the list's footer does not stay loading.
 */
package unnamed;

import com.welmenix.dialog.SearchPagingLocationDialog;
import com.welmenix.engine.SearchLocation1138Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

/**
 * Appends one page of search results. A non-empty page moves the builder to the next page; the
 * trailing "create address" row offers the typed text whenever a search has answered.
 */
public class SearchResultCallback extends HttpRequestCallBack {
	final SearchPagingLocationDialog.Builder builder;

	public SearchResultCallback(final SearchPagingLocationDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String real = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(real);
		List<PositionModel> models = SearchLocation1138Engine.parseResult(real,
				SearchPagingLocationDialog.Builder.getContext(builder));
		// The key is read when the reply arrives, not when the request was sent, so text emptied
		// in between discards the page and hides the create-address row.
		String key = SearchPagingLocationDialog.Builder.getSearchEditText(builder).getText().toString().trim();
		if (builder.page == 1) {
			builder.searchLocationData.clear();
		}
		if (models != null && models.size() > 0 && key.length() > 0) {
			builder.searchLocationData.addAll(models);
			// For example, page 1 returning 10 models for "park" leaves 10 rows and page 2; an
			// empty next page adds nothing and leaves page at 2.
			builder.page++;
		}
		builder.searchLocationAdapter.isCreateAddress(key.length() > 0, key);
		builder.searchLocationAdapter.notifyDataSetChanged();
		SearchPagingLocationDialog.Builder.getListView(builder).stopLoadMore();
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		SearchPagingLocationDialog.Builder.getListView(builder).stopLoadMore();
	}
}

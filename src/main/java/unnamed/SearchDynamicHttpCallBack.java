/*
 * Drives a SearchDynamicDialog.Builder through one search request: start switches it to loading, a
 * reply is parsed by GetSearchDynamic1095Engine with the builder's context, and the outcome
 * selects the error or data state. Model and adapter are stored on the builder before the list
 * receives the adapter.
 */
package unnamed;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.dialog.SearchDynamicDialog;
import com.welmenix.engine.GetSearchDynamic1095Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.SearchDynamicModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * Shows the loading state while the search runs, then either the result list (people, dynamics,
 * positions) or the empty / network-error state. The dialog's Context receives the row clicks.
 */
public class SearchDynamicHttpCallBack extends HttpRequestCallBack {
	final SearchDynamicDialog.Builder builder;

	public SearchDynamicHttpCallBack(final SearchDynamicDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void onStarted() {
		super.onStarted();
		builder.setSearchDialogLoading();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String real = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(real);
		SearchDynamicModel model = GetSearchDynamic1095Engine.parseResult(real,
				SearchDynamicDialog.Builder.getContext(builder));
		// The result counts as empty when the model is null or each of the user, dynamic and
		// position lists is null or has no elements; one non-empty list is enough to show data.
		boolean empty = model == null
				|| ((model.getListUserInforModel() == null || model.getListUserInforModel().size() == 0)
				&& (model.getListDynamicModel() == null || model.getListDynamicModel().size() == 0)
				&& (model.getListPositionModel() == null || model.getListPositionModel().size() == 0));
		if (empty) {
			// Removing the adapter drops rows left from an earlier search; the error flag is true
			// here for an empty result, while onError passes false.
			SearchDynamicDialog.Builder.getListView(builder).setAdapter(null);
			builder.setSearchDialogError(true);
			return;
		}
		SearchDynamicDialog.Builder.setModel(builder, model);
		// The builder's context must implement SearchDynamicAdapterDelegate, or this cast throws
		// ClassCastException.
		SearchDynamicDialog.Builder.setAdapter(builder, new SearchDynamicAdapter(
				SearchDynamicDialog.Builder.getContext(builder), model,
				(SearchDynamicAdapter.SearchDynamicAdapterDelegate) SearchDynamicDialog.Builder.getContext(builder)));
		SearchDynamicDialog.Builder.getListView(builder).setAdapter(SearchDynamicDialog.Builder.getAdapter(builder));
		builder.setSearchDialogData();
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		builder.setSearchDialogError(false);
	}
}

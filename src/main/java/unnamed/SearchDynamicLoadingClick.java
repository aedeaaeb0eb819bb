/*
 * Loading view click handler that reruns the search with the field's current text; it ignores the
 * click type argument, so every type retries the same query.
 */
package unnamed;

import com.welmenix.dialog.SearchDynamicDialog;
import com.welmenix.views.LoadingView;

public class SearchDynamicLoadingClick implements LoadingView.OnLoadingViewClickListener {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicLoadingClick(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public void onClickType(final int type) {
		builder.searchDialogData(SearchDynamicDialog.Builder.getSearchText(builder).getText().toString());
	} 
}

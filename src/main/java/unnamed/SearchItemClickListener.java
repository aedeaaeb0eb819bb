/*
 * Row click handler for the search dialog: it reports the row position to the delegate, and when
 * the builder says clicks should close, it also sends onDialogCancel and dismisses.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.dialog.SearchDialog;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchDialog.Builder builder;
	final SearchDialog dialog;
	public SearchItemClickListener(final SearchDialog.Builder abuilder, final SearchDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	@Override
    public void onItemClick(AdapterView<?> itemView, View arg1, int pos, long id) {
    	SearchDialog.Builder.getDelegate(builder).onListViewClick(pos);
    	if(SearchDialog.Builder.isClickItemClose(builder)){
    		SearchDialog.Builder.getDelegate(builder).onDialogCancel();
    		dialog.dismiss();
    	}
    }
}

/*
 * List item click listener for the dynamic search dialog whose handler body is empty, so tapping a
 * row runs no code here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.dialog.SearchDynamicDialog;

public class SearchDynamicItemClick implements AdapterView.OnItemClickListener {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicItemClick(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
    public void onItemClick(AdapterView<?> itemView, View arg1, int pos, long id) {
    }
}

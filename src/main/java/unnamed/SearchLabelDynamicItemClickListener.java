/*
 * Opens DynamicDetailActivity for a tapped row in SearchLabelActivity's list, picking the id and
 * type from the model's ty field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.SearchLabelActivity;

public class SearchLabelDynamicItemClickListener implements AdapterView.OnItemClickListener {
	final SearchLabelActivity activity;

	public SearchLabelDynamicItemClickListener(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 holds no item and position p maps to item p - 1, so positions 1 through size
		// are valid; with 4 items, position 4 opens item 3 and position 5 is ignored.
		if ((position > activity.allDataListItem.size()) || (position == 0)) {
		} else {
			position = position - 1;
			DynamicModel dynamicModel = activity.allDataListItem
					.get(position);
			// ty 0 sends sid with dynamic_type 3; any other ty sends tid with dynamic_type 1, both
			// with fid as friend_id.
			if (dynamicModel.getTy() == 0) {
				Intent intent = new Intent(activity,
						DynamicDetailActivity.class);
				intent.putExtra("friend_id", dynamicModel.getFid());
				intent.putExtra("dynamic_id", dynamicModel.getSid());
				intent.putExtra("dynamic_type", 3);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity,
						DynamicDetailActivity.class);
				intent.putExtra("friend_id", dynamicModel.getFid());
				intent.putExtra("dynamic_id", dynamicModel.getTid());
				intent.putExtra("dynamic_type", 1);
				activity.startActivity(intent);
			}
		}
	}
}

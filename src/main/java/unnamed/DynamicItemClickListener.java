/*
 * Opens the detail screen for a tapped row of the film page's dynamic list, mapping the list
 * position to an entry of the activity's allDataListItem.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.FilmMainActivity;

public class DynamicItemClickListener implements AdapterView.OnItemClickListener {

	final FilmMainActivity activity;

	public DynamicItemClickListener(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are not data rows, so data starts at position 2, and position 2 maps
		// to index 0.
		if (position - 1 > activity.allDataListItem.size() || position <= 1) {
			return;
		}
		DynamicModel item = activity.allDataListItem.get(position - 2);
		// An entry with ty 0 sends its sid with dynamic_type 3. Any other ty sends tid with
		// dynamic_type 1.
		if (item.getTy() == 0) {
			Intent i = new Intent(activity, DynamicDetailActivity.class);
			i.putExtra("friend_id", item.getFid());
			i.putExtra("dynamic_id", item.getSid());
			i.putExtra("dynamic_type", 3);
			activity.startActivity(i);
		} else {
			Intent i = new Intent(activity, DynamicDetailActivity.class);
			i.putExtra("friend_id", item.getFid());
			i.putExtra("dynamic_id", item.getTid());
			i.putExtra("dynamic_type", 1);
			activity.startActivity(i);
		}
	}
}

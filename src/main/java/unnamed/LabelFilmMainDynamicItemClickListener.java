/*
 * Opens DynamicDetailActivity for a tapped list row, passing a friend id, a dynamic id and a type
 * code taken from the matching DynamicModel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.LabelFilmMainActivity;

public class LabelFilmMainDynamicItemClickListener implements AdapterView.OnItemClickListener {

	final LabelFilmMainActivity activity;
	
	public LabelFilmMainDynamicItemClickListener(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by two from allDataListItem, so position 2 maps to index 0; with 10
		// items, positions 2–11 map to indices 0–9, and positions of 1 or less or above 11 are
		// ignored.
		if((position-1)>activity.allDataListItem.size()||position<=1){
			return;
		}
		DynamicModel dm = activity.allDataListItem.get(position - 2);
		// A ty of 0 sends sid with type 3; any other ty sends tid with type 1.
		if (dm.getTy() == 0) {
			Intent it = new Intent(activity,DynamicDetailActivity.class);
			it.putExtra("friend_id", dm.getFid());
			it.putExtra("dynamic_id", dm.getSid());
			it.putExtra("dynamic_type", 3);
			activity.startActivity(it);
		} else {
			Intent it = new Intent(activity,DynamicDetailActivity.class);
			it.putExtra("friend_id", dm.getFid());
			it.putExtra("dynamic_id", dm.getTid());
			it.putExtra("dynamic_type", 1);//tid
			activity.startActivity(it);
		}
	}

	
	
}

/*
 * Opens DynamicDetailActivity for a tapped row of the position page's dynamic list. It passes the
 * friend id, plus either the sid with type 3 or the tid with type 1, depending on the model's ty.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.PositionMainActivity;

public class PositionMainDynamicItemClickListener implements AdapterView.OnItemClickListener {
	private PositionMainActivity activity;

	public PositionMainDynamicItemClickListener(PositionMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are ignored, and position p reads allDataListItem index p - 2. The
		// check p - 1 <= size is the same as p - 2 < size, so the index stays in range; e.g. with
		// 3 items, positions 2–4 open items 0–2.
		if (position - 1 <= activity.allDataListItem.size() && position > 1) {
			DynamicModel myModel = activity.allDataListItem.get(position - 2);
			// A ty of 0 sends sid with dynamic_type 3. Any other ty sends tid with dynamic_type 1.
			if (myModel.getTy() == 0) {
				Intent intent = new Intent(activity, DynamicDetailActivity.class);
				intent.putExtra("friend_id", myModel.getFid());
				intent.putExtra("dynamic_id", myModel.getSid());
				intent.putExtra("dynamic_type", 3);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, DynamicDetailActivity.class);
				intent.putExtra("friend_id", myModel.getFid());
				intent.putExtra("dynamic_id", myModel.getTid());
				intent.putExtra("dynamic_type", 1);
				activity.startActivity(intent);
			}
		}
	}
}

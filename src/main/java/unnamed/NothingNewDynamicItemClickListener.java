/*
 * Handles taps on the feed list. Position 0 is ignored and every other position is shifted down by
 * one. The first shifted rows map to pending uploads and go to the activity's upload handler.
 * Later rows map to feed items through the adapter's getStartIndex and open the detail screen.
 * When recommendations exist, some rows do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.NothingNewActivity;

public class NothingNewDynamicItemClickListener implements
		AdapterView.OnItemClickListener {
	final NothingNewActivity activity;

	public NothingNewDynamicItemClickListener(NothingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (position > 0) {
			if (GlobalVariable.uploadNothingNewDataList.size() > (position - 1)) {
				activity.uploadNothingNewInfor((position - 1));
			} else {
				if (activity.recommendedData != null && activity.recommendedData.size() > 0) {
					// The offset is position minus one minus the upload count. Rows return when
					// the offset equals the item count (at most 4 items), or equals 4 or 4 plus a
					// multiple of 10. For example, with 2 uploads and 10 items, positions 7 and 17
					// return.
					if ((activity.allDataListItem.size() <= 4 && (position - 1 - GlobalVariable.uploadNothingNewDataList.size() ) == activity.allDataListItem
							.size())
							|| (activity.allDataListItem.size() > 4 && ((position
									- 1 - GlobalVariable.uploadNothingNewDataList
										.size()) == 4
							|| (position - 1 - GlobalVariable.uploadNothingNewDataList
									.size() - 4) % 10 == 0))) {

						return;
					}
				}
				int index = activity.adapter
						.getStartIndex(position - 1);
				DynamicModel model = activity.allDataListItem.get(index);
				// Type 0 passes sid with dynamic_type 3; any other type passes tid with
				// dynamic_type 1.
				if (model.getTy() == 0) {
					Intent intent = new Intent(activity,
							DynamicDetailActivity.class);
					intent.putExtra("friend_id", model.getFid());
					intent.putExtra("dynamic_id", model.getSid());
					intent.putExtra("dynamic_type", 3);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity,
							DynamicDetailActivity.class);
					intent.putExtra("friend_id", model.getFid());
					intent.putExtra("dynamic_id", model.getTid());
					intent.putExtra("dynamic_type", 1);
					activity.startActivity(intent);
				}
			}
		}

	}

}

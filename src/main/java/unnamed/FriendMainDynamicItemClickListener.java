/*
 * Opens DynamicDetailActivity for a tapped dynamic in the friend's list. List positions are two
 * ahead of indexes in allDataListItem, so position 2 reads index 0. An item with ty 0 passes its
 * sid with dynamic type 3. Any other ty passes its tid with type 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.FriendMainActivity;

public class FriendMainDynamicItemClickListener implements AdapterView.OnItemClickListener {
	public FriendMainDynamicItemClickListener(final FriendMainActivity activity) {
		this.activity = activity;
	}

	final FriendMainActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are ignored. With 3 items, position 4 passes the check (3 <= 3) and
		// reads index 2.
		if (position - 1 <= this.activity.allDataListItem.size()
				&& position > 1) {
			final DynamicModel model = this.activity.allDataListItem
					.get(position - 2);
			if (model.getTy() == 0) {
				final Intent intent = new Intent(this.activity,
						DynamicDetailActivity.class);
				intent.putExtra("friend_id", model.getFid());
				intent.putExtra("dynamic_id", model.getSid());
				intent.putExtra("dynamic_type",
						3);
				this.activity.startActivity(intent);
			} else {
				final Intent intent = new Intent(this.activity,
						DynamicDetailActivity.class);
				intent.putExtra("friend_id", model.getFid());
				intent.putExtra("dynamic_id", model.getTid());
				intent.putExtra("dynamic_type",
						1);
				this.activity.startActivity(intent);
			}
		}
	}
}

/*
 * Handles a LoadingView button click by opening a create screen from the friend relation activity:
 * type 0 opens the departure creator, and any other type opens the note creator.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.views.LoadingView;

public class CreateItemClickListener implements LoadingView.OnLoadingViewClickListener {
	final FriendRealtionActivity activity;

	public CreateItemClickListener(FriendRealtionActivity activity) {
		this.activity = activity;
	}

	/**
	 * 创建Departure或者创建note
	 */
	@Override
	public void onClickType(int type) {
		if (type == 0) {
			Intent intent = new Intent(activity, CreateDepartureActivity.class);
			Bundle extras = new Bundle();
			// Both keys are put with null values, so the started screen finds each key present but
			// holding nothing.
			extras.putSerializable("create_label", null);
			extras.putSerializable("location", null);
			intent.putExtras(extras);
			activity.startActivity(intent);
		} else {
			// 创建note
			Intent intent = new Intent(activity, CreateNoteActivity.class);
			Bundle extras = new Bundle();
			extras.putSerializable("create_label", null);
			extras.putSerializable("location", null);
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}
}

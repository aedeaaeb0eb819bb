/*
 * Opens a friend's main screen when a row of the search result list is tapped, after logging an
 * analytics event for every tap.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.SearchMoreActivity;
import com.umeng.analytics.MobclickAgent;

public class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final SearchMoreActivity activity;

	public FriendItemClickListener(SearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(activity, "R_2");
		// Position 0 is skipped and rows are shifted by one, so position 3 maps to data index 2;
		// the upper bound keeps positions past the data, such as a footer, from indexing out of
		// range.
		if ((position != 0) && (position <= activity.getDataList().size())) {
			UserInforModel userInforModel = activity.getDataList().get(position - 1);
			Intent intent = new Intent(activity,
					FriendMainActivity.class);
			Bundle bundle = new Bundle();
			// The friend's id travels to the new screen under the FRIEND_ID key.
			bundle.putString("FRIEND_ID",
					userInforModel.getFid());
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}

/*
 * Opens the position screen for a tapped row of the followed-locations list, passing the row
 * model's psid in a Bundle under the key psid.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.PositionModel;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.views.FollowLocationView;

public class FollowLocationItemClickListener implements AdapterView.OnItemClickListener {

	final FollowLocationView view;

	public FollowLocationItemClickListener(FollowLocationView followLocationView) {
		this.view = followLocationView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The tap position indexes the data list directly; rows at or past its end, and null
		// entries, start nothing.
		if (position < FollowLocationView.getDataList(view).size()) {
			PositionModel model = (PositionModel) FollowLocationView.getDataList(view).get(position);
			if (model != null) {
				Intent intent = new Intent(FollowLocationView.getContext(view), PositionMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("psid", model.getPsid());
				intent.putExtras(bundle);
				FollowLocationView.getContext(view).startActivity(intent);
			}
		}

	}

}

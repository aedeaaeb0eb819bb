/*
 * Opens the sub-label screen that matches the tapped top-level label's tgp. A tgp of 1 leads to
 * TravelLabelBranchFilmActivity, 2 to TravelLabelBranchActivitiesActivity, and any other value to
 * TravelLabelBranchActivity. Every branch passes the same five extras, so the child screens read
 * label_type, label_old, label_base, create and location under the same keys.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.TravelLabelActivity;
import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;
import com.welmenix.triphare.TravelLabelBranchActivity;
import com.welmenix.triphare.TravelLabelBranchFilmActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TravelLabelItemClickListener implements AdapterView.OnItemClickListener {
	
	final TravelLabelActivity activity;
	
	public TravelLabelItemClickListener(TravelLabelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> eventDescription = new HashMap<String, String>();
		eventDescription.put("action", "tag");
		// Every tap is logged as event K_16 with action=tag before navigation.
		MobclickAgent.onEvent(activity, "K_16", eventDescription);
		
		// getTgp is read from the list entry at position, so the list must still hold that row; a
		// tgp of 0 or 3, for example, lands in the final else.
		if (TravelLabelActivity.getLabelList(activity).get(position).getTgp() == 1) {
			Intent intent = new Intent(activity, TravelLabelBranchFilmActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable requires oldLabel and positionModel to be Serializable, while
			// labelType travels as a plain int.
			bundle.putInt("label_type", activity.labelType);
			bundle.putSerializable("label_old", activity.oldLabel);
			bundle.putSerializable("label_base", TravelLabelActivity.getLabelList(activity).get(position));
			bundle.putBoolean("create", activity.isCreate);
			bundle.putSerializable("location", activity.positionModel);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (TravelLabelActivity.getLabelList(activity).get(position).getTgp() == 2) {
			Intent intent = new Intent(activity, TravelLabelBranchActivitiesActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("label_type", activity.labelType);
			bundle.putSerializable("label_old", activity.oldLabel);
			bundle.putSerializable("label_base", TravelLabelActivity.getLabelList(activity).get(position));
			bundle.putBoolean("create", activity.isCreate);
			bundle.putSerializable("location", activity.positionModel);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, TravelLabelBranchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("label_type", activity.labelType);
			bundle.putSerializable("label_old", activity.oldLabel);
			bundle.putSerializable("label_base", TravelLabelActivity.getLabelList(activity).get(position));
			bundle.putBoolean("create", activity.isCreate);
			bundle.putSerializable("location", activity.positionModel);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}

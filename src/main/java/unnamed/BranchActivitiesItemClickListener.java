/*
 * Turns a tap on the activities list into a child label. It logs an analytics event, then builds a
 * LabelModel from the tapped activity with the screen's base label as its parent. Depending on
 * activity.isCreate, it either opens a create screen or posts a LabelChangeEvent on the bus. It
 * then calls removeActivity(2) on the application.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.LabelModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BranchActivitiesItemClickListener implements AdapterView.OnItemClickListener {
	
	final TravelLabelBranchActivitiesActivity activity;
	
	public BranchActivitiesItemClickListener(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When text is typed and position 0 is tapped, the tap is logged as custom; any other tap
		// is logged as child_tag. Both are sent under event AH_2.
		if (TravelLabelBranchActivitiesActivity.getSearchEditText(activity).getText().toString().length() > 0 && position == 0) {
			Map<String, String> eventDescription = new HashMap<String, String>();
			eventDescription.put("custom", "custom");
			MobclickAgent.onEvent(activity, "AH_2", eventDescription);
		} else {
			Map<String, String> eventDescription = new HashMap<String, String>();
			eventDescription.put("child_tag", "child_tag");
			MobclickAgent.onEvent(activity, "AH_2", eventDescription);
		}
		
		// With an empty list there is nothing to build, so the tap ends after the analytics event.
		if (TravelLabelBranchActivitiesActivity.getActivityList(activity).size() > 0) {
			LabelModel model = new LabelModel();
			// getAid() must hold a decimal integer string; otherwise Integer.parseInt throws
			// NumberFormatException, for example for "a1" or "".
			model.setTgid(Integer.parseInt(TravelLabelBranchActivitiesActivity.getActivityList(activity).get(position).getAid()));
			model.setTgic(TravelLabelBranchActivitiesActivity.getActivityList(activity).get(position).getImg());
			model.setTgc(TravelLabelBranchActivitiesActivity.getActivityList(activity).get(position).getAn());
			model.setTgp(2);
			model.setPtgc(activity.baseLabel.getTgc());
			model.setPtgic(activity.baseLabel.getTgic());
			if (activity.isCreate) {
				// A labelType of 1 opens CreateDepartureActivity; any other value, such as 0 or 3,
				// opens CreateNoteActivity.
				int labelType = activity.labelType == 1 ? 1 : 2;
	
				Intent intent = new Intent(activity, labelType==1?CreateDepartureActivity.class:CreateNoteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("create_label",model);
				bundle.putSerializable("location", activity.positionModel);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				BusProvider.getInstance().post(new LabelChangeEvent(model));
			}
			((TriphareApplication)activity.getApplicationContext()).removeActivity(2);
		}
	}
}

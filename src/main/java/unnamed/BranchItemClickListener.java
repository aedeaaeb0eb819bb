/*
 * Confirms a label picked from the branch screen's search results. After an analytics event, it
 * rejects labels that are too long or that contain anything other than Chinese characters, letters
 * and digits. It then sets the base label as parent on the tapped model. Finally it either opens a
 * create screen or posts a LabelChangeEvent, and calls removeActivity(2).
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
import com.welmenix.triphare.TravelLabelBranchActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringCodeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BranchItemClickListener implements AdapterView.OnItemClickListener { 

	final TravelLabelBranchActivity activity;
	
	public BranchItemClickListener(TravelLabelBranchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Typed text with position 0 is logged as custom, matching BranchSearchWatcher, which
		// inserts its custom entry at index 0.
		if (TravelLabelBranchActivity.getSearchEditText(activity).getText().toString().length() > 0 && position == 0) {
			Map<String, String> eventDescription = new HashMap<String, String>();
			eventDescription.put("custom", "custom");
			MobclickAgent.onEvent(activity, "AH_2", eventDescription);
		} else {
			Map<String, String> eventDescription = new HashMap<String, String>();
			eventDescription.put("child_tag", "child_tag");
			MobclickAgent.onEvent(activity, "AH_2", eventDescription);
		}
		
		if (TravelLabelBranchActivity.getSearchResults(activity).size() > 0) {
			// The limit of 16 is measured by StringCodeUtils.getLen. The message pairs it with 8
			// Chinese characters or 16 letters and digits.
			if (StringCodeUtils.getLen(TravelLabelBranchActivity.getSearchResults(activity).get(position).getTgc()) > 16) {
				ScreenOutput.makeShort(activity, "标签长度不能超过8个汉字或16个字母、数字");
				return;
			}
			if (!TravelLabelBranchActivity.getSearchResults(activity).get(position).getTgc()
					.matches("^[A-Za-z0-9\u4e00-\u9fa5]{1,20}$")) {
				ScreenOutput.makeShort(activity, "标签只能由汉字、字母或数字组成");
				return;
			}
			
			// The list's own object is changed here, not a copy, so the parent fields stay set on
			// the entry shown in the results.
			LabelModel model = TravelLabelBranchActivity.getSearchResults(activity).get(position); 
			model.setPtgc(activity.baseLabel.getTgc());
			model.setPtgic(activity.baseLabel.getTgic());
			
			if (activity.isCreate) {
				// A labelType of 1 opens CreateDepartureActivity; any other value opens
				// CreateNoteActivity.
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

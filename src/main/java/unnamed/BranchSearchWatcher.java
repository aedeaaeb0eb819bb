/*
 * Filters the branch screen's labels locally on each text change. It rebuilds the search results
 * list from getLabels with no network call, then refreshes the adapter once at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.model.LabelModel;
import com.welmenix.triphare.TravelLabelBranchActivity;

public class BranchSearchWatcher implements TextWatcher {

	final TravelLabelBranchActivity activity;
	
	public BranchSearchWatcher(TravelLabelBranchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		TravelLabelBranchActivity.getSearchResults(activity).clear();
		
		String key = s.toString().trim();
		if (key.length() > 0) {
			boolean flag = false;
			for (LabelModel tmp : TravelLabelBranchActivity.getLabels(activity)) {
				// Both equals and contains are tested for every label, so an exact match is still
				// added to the results. For example, key "sea" with labels "sea" and "seaside"
				// yields both rows and no custom entry.
				if (tmp.getTgc().equals(key)) {
					flag = true;
				}
				if (tmp.getTgc().contains(key)) {
					TravelLabelBranchActivity.getSearchResults(activity).add(tmp);
				}
			}
			// 没有完全匹配的标签时，在首位加入自定义标签
			if ((!flag)) {
				LabelModel model = new LabelModel();
				model.setTgc(key);
				model.setTgid(activity.baseLabel.getTgid());
				model.setTgic(activity.baseLabel.getTgic());
				model.setTgp(0);
				model.setCustom(true);
				TravelLabelBranchActivity.getSearchResults(activity).add(0, model);
			}
		} else {
			// An empty or blank key copies every label back, so the list shows the full set again.
			TravelLabelBranchActivity.getSearchResults(activity).addAll(TravelLabelBranchActivity.getLabels(activity));
		}
		TravelLabelBranchActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}

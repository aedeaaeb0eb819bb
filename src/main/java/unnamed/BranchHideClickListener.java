/*
 * On any click, the branch label screen's help layout is set to GONE rather than INVISIBLE, so it
 * stops taking up space in the layout.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.TravelLabelBranchActivity;

/**
 * 子标签：点击后隐藏帮助布局
 */
public class BranchHideClickListener implements View.OnClickListener {
	
	final TravelLabelBranchActivity activity;
	
	public BranchHideClickListener(TravelLabelBranchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TravelLabelBranchActivity.getHelpLayout(activity).setVisibility(View.GONE);
	}
}

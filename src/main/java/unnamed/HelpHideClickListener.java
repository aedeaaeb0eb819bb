/*
 * Hides the label search screen's help overlay when it is tapped, reaching the activity through
 * the callback that showed the overlay.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.SearchLabelActivity;

class HelpHideClickListener implements View.OnClickListener {
	final LabelSearchCallBack parent;

	HelpHideClickListener(LabelSearchCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		SearchLabelActivity.getHelpLayout(parent.activity).setVisibility(View.GONE);
	}
}

/*
 * Moves the friend list to the first row under the touched side-bar letter, but only if the index
 * adapter exists and has such a row.
 */
package unnamed;

import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.views.SideBar;

public class LetterSelectListener implements SideBar.OnTouchingLetterChangedListener {
	final FriendRealtionActivity activity;

	public LetterSelectListener(FriendRealtionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		if (FriendRealtionActivity.getIndexAdapter(activity) != null) {
			// s must be non-empty, because only its first character is looked up.
			int position = FriendRealtionActivity.getIndexAdapter(activity).getPositionForSection(
					s.charAt(0));
			if (position != -1) {
				FriendRealtionActivity.getListView(activity).setSelection(position + 1);
			}
		}

	}
}

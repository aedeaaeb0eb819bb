/*
 * Applies the gender filter picked from an action sheet on the explore screen. Each choice logs an
 * Umeng AAA_2 event with a menu value, restyles the action bar title and stores the filter on the
 * activity. It then resets paging to the first page and fetches nearby friends again. Cancelling
 * the sheet only logs a cancel event.
 */
package unnamed;

import android.widget.TextView;

import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ExploreFilterListener implements ActionSheet.ActionSheetListener {

	final ExploreDetailActivity activity;

	public ExploreFilterListener(ExploreDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Index 0 sets filter 0 with the female icon, 1 sets filter 1 with the male icon, and 2 sets
	 * filter -1 with no icon. Any other index changes nothing here but still reaches the scroll
	 * step below.
	 */
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> map = new HashMap<String, String>();
		switch (index) {
		case 0:
			map.put("menu", "filter_female");
			MobclickAgent.onEvent(activity, "AAA_2", map);
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setText("附近的人");
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							activity.getResources().getDrawable(R.drawable.female),
							null);
			ExploreDetailActivity.setGenderFilter(activity, 0);
			// Paging goes back to 1 before the fetch, so the fetch asks for the first page under
			// the new filter.
			ExploreDetailActivity.getFriendsPage(activity).setPageIndex(1);
			activity.GetExploreFriendsData();
			break;
		case 1:
			map.put("menu", "filter_male");
			MobclickAgent.onEvent(activity, "AAA_2", map);
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setText("附近的人");
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							activity.getResources().getDrawable(R.drawable.male),
							null);
			ExploreDetailActivity.setGenderFilter(activity, 1);
			ExploreDetailActivity.getFriendsPage(activity).setPageIndex(1);
			activity.GetExploreFriendsData();
			break;
		case 2:
			map.put("menu", "filter_all");
			MobclickAgent.onEvent(activity, "AAA_2", map);
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setText("附近的人");
			((TextView) ExploreDetailActivity.getActionBar(activity).findViewById(
					R.id.center_text))
					.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
			ExploreDetailActivity.setGenderFilter(activity, -1);
			ExploreDetailActivity.getFriendsPage(activity).setPageIndex(1);
			activity.GetExploreFriendsData();
			break;
		}
		// With a network connection the list scrolls back to the top unless position 0 is already
		// its first visible row. Offline, the list keeps its scroll position.
		if (NetWorkUtils.isNetwork(activity)) {
			if (ExploreDetailActivity.getListView(activity).getFirstVisiblePosition() != 0)
				ExploreDetailActivity.getListView(activity).smoothScrollToPosition(0);
		}
	}

	/**
	 * Logged as "cancel" only when the sheet was cancelled; a choice is logged above.
	 */
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		if (!isCancel) return;
		Map<String, String> map = new HashMap<String, String>();
		map.put("menu", "cancel");
		MobclickAgent.onEvent(activity, "AAA_2", map);
	}
}

/*
 * Handles the results of dynamics-list page loads on the activity screen. Message 1 carries a
 * parsed list: page 1 reloads the activity model and replaces the data, later pages append, and
 * the page index advances. Message 2 reports a failure, shown as a full retry screen on page 1 or
 * as a list tip on later pages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class ActivityMainMessageHandler implements Handler.Callback {

	final ActivityMainActivity activity;
	
	public ActivityMainMessageHandler(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<DynamicModel> list = (List<DynamicModel>) msg.obj;
			// Any non-null list passes this check, empty lists included, so an empty page still
			// moves the index forward.
			if (list != null && list.size() >= 0) {
				// Page index 1 means a fresh load, so old items are cleared before the new ones
				// are added.
				if (ActivityMainActivity.getPageModel(activity).getPageIndex() == 1) {
					ActivityMainActivity.loadActivityModelOf(activity);
					activity.allDataListItem.clear();
				}
				ActivityMainActivity.getPageModel(activity).setPageIndex(ActivityMainActivity.getPageModel(activity).getPageIndex() + 1);
				activity.allDataListItem.addAll(list);
			}

			// A page of 20 or more items is treated as having more data, so the footer stays for
			// loading more; a shorter or null list hides it and shows the end tip.
			if (list != null && list.size() >= 20) {
				activity.activityMainListView.showfooterview();
				ActivityMainActivity.getAdapter(activity).showLastTips(false, 2);
			} else {
				activity.activityMainListView.dismissfooterview();
				ActivityMainActivity.getAdapter(activity).showLastTips(true, 2);
			}
			ActivityMainActivity.getAdapter(activity).notifyDataSetChanged();
			ActivityMainActivity.setLoading(activity, false);

			break;
		case 2:
			// 初始化数据失败
			if (ActivityMainActivity.getPageModel(activity).getPageIndex() == 1) {
				// On the first page there is nothing to show, so the empty layout becomes a retry
				// screen whose button reloads from page 1.
				activity.activityMainNullLayout
						.updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingViewClickListener(new ActivityMainRetryClickListener(this));
			} else {
				// 加载更多时失败
				ActivityMainActivity.getAdapter(activity).showLastTips(true, 3);
				ActivityMainActivity.getAdapter(activity).notifyDataSetChanged();
				activity.activityMainListView.dismissfooterview();
			}
			ActivityMainActivity.setLoading(activity, false);
			break;
		default:
			break;
		}
		// This runs for every message, unknown what codes included.
		ActivityMainActivity.stopListLoadingOf(activity);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}

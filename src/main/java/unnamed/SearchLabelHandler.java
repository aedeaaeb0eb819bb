/*
 * Applies label search results to the list on the handler's thread. Message 1 carries a parsed
 * page, which is appended while the page index advances, with page 1 replacing old rows; message 2
 * reports an error and message 3 shows the empty state. Each message ends by clearing the
 * requesting flag and stopping the list's refresh and load-more indicators.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.SearchLabelActivity;

import java.util.List;

public class SearchLabelHandler implements Handler.Callback {
	final SearchLabelActivity activity;

	public SearchLabelHandler(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// Each message first resets the loading view, hides the end tip and shows the footer; the
		// cases below change these back as needed.
		SearchLabelActivity.getLoadingView(activity).updateLoadingType(0);
		activity.adapter.setLastTipsVisible(false);
		SearchLabelActivity.getListView(activity).showfooterview();
		switch (msg.what) {
		case 2: // 请求出错
			// When rows from earlier pages are shown, the error becomes an inline tip of type 1
			// with the footer hidden; otherwise the full error view with a retry button replaces
			// the list.
			if (SearchLabelActivity.getPageModel(activity).getPageIndex() != 1
					&& activity.allDataListItem != null && activity.allDataListItem.size() != 0) {
				activity.adapter.setLastTipsVisible(true);
				activity.adapter.setLastTipsType(1);
				SearchLabelActivity.getListView(activity).dismissfooterview();
				activity.adapter.notifyDataSetChanged();
			} else {
				SearchLabelActivity.getLoadingView(activity).updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingViewClickListener(new RetryClickListener(this));
			}
			break;
		case 3:
			activity.updateEmptyDynamicList();
			break;
		case 1:
			List<DynamicModel> dataList = (List<DynamicModel>) msg.obj;
			if (dataList != null && dataList.size() > 0) {
				// Page index 1 means a refresh, so old rows are cleared before appending; the
				// index then advances, for example from 1 to 2 after the first page.
				if (SearchLabelActivity.getPageModel(activity).getPageIndex() == 1) {
					activity.allDataListItem.clear();
				}
				activity.adapter.setLastTipsType(0);
				activity.adapter.setLastTipsVisible(false);
				SearchLabelActivity.getListView(activity).showfooterview();
				SearchLabelActivity.getPageModel(activity).setPageIndex(SearchLabelActivity.getPageModel(activity).getPageIndex()+1);
				activity.allDataListItem.addAll(dataList);
			}
			// After any page with data the index is above 1, so this branch runs; the else runs
			// only when page 1 came back empty and the list holds no rows.
			if (SearchLabelActivity.getPageModel(activity).getPageIndex() != 1
					&& activity.allDataListItem != null && activity.allDataListItem.size() != 0) {
				// An empty page after earlier pages marks the end: the footer is hidden and tip
				// type 0 is shown.
				if (dataList == null || dataList.size() <= 0) {
					SearchLabelActivity.getListView(activity).dismissfooterview();
					activity.adapter.setLastTipsType(0);
					activity.adapter.setLastTipsVisible(true);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				// The empty state goes through message 3, which makes its own pass through this
				// method.
				Message emptyMessage = activity.setDataHandler
						.obtainMessage();
				emptyMessage.what = 3;
				emptyMessage.sendToTarget();
			}
			break;
		}
		SearchLabelActivity.setRequesting(activity,false);
		SearchLabelActivity.getListView(activity).stopRefresh();
		SearchLabelActivity.getListView(activity).stopLoadMore();
		return false;
	}
}

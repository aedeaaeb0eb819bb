/*
 * Handles the result messages of a paged activity list load and updates the view's loading view,
 * list, adapter and footer. Each message first clears the loading state, then branches on
 * msg.what: 1 merges a page of data, 2 shows an error, and 3 shows the empty state. On a failed
 * first page the handler installs a retry listener that resets paging and reloads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.R;
import com.welmenix.views.ActivitiesRelationView;

import java.util.List;

public class ActivitiesRelationHandler implements Handler.Callback {
	final ActivitiesRelationView view;
	
	public ActivitiesRelationHandler(ActivitiesRelationView view) {
		this.view = view;
	}

	/**
	 * 消息确立分支
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Every message starts from the same state, with the loading view reset to type 0, end
		// tips off and the footer shown, so each branch only has to turn on what it needs.
		ActivitiesRelationView.getLoadingView(view).updateLoadingType(0);
        ActivitiesRelationView.getAdapter(view).showLastTips(false, -1);
        ActivitiesRelationView.getListView(view).showfooterview();
		switch(msg.what){
			/**
			 * successful
			 */
			case 1:
				@SuppressWarnings("unchecked")
				List dataList = (List) msg.obj;
				// The page index is checked before it is advanced, so only a page-1 result
				// replaces the list. A later page is appended to it.
				if(ActivitiesRelationView.getPageModel(view).getPageIndex() == 1){
					ActivitiesRelationView.getActivityList(view).clear();
				}
				
				if(dataList != null && dataList.size() > 0){
					// The page advances only when items arrived. For example, page 1 with 20 items
					// clears the list, adds 20 and moves to page 2, and 20 is not below 20, so the
					// footer stays.
					ActivitiesRelationView.getPageModel(view).setPageIndex(ActivitiesRelationView.getPageModel(view).getPageIndex()+1);
					ActivitiesRelationView.getActivityList(view).addAll(dataList);
				}
				
				// 没有数据
				if (ActivitiesRelationView.getPageModel(view).getPageIndex() == 1 && (ActivitiesRelationView.getActivityList(view) == null || ActivitiesRelationView.getActivityList(view).size() == 0)) {
					// If the first page came back with nothing, the empty state is posted as a
					// what=3 message rather than being handled here.
					Message emptyMsg = view.setDataHandler.obtainMessage();
					emptyMsg.what = 3;
					emptyMsg.sendToTarget();
				} else {
					// The last page, not the whole list, is compared with 20; below that the
					// footer is hidden and end tip 1 is shown.
					if (dataList == null
							|| dataList.size() < 20) {
						ActivitiesRelationView.getListView(view).dismissfooterview();
						ActivitiesRelationView.getAdapter(view).showLastTips(true, 1);
					}
					ActivitiesRelationView.getAdapter(view).notifyDataSetChanged();
				}
				break;
				
				/**
				 * fail
				 */
			case 2:
				// With no data shown yet, the error takes over the whole loading view with a retry
				// button. Otherwise the rows already loaded stay visible and end tip 2 replaces
				// the footer.
				if (ActivitiesRelationView.getPageModel(view).getPageIndex() == 1 || ActivitiesRelationView.getActivityList(view) == null
						|| ActivitiesRelationView.getActivityList(view).size() == 0) {
					ActivitiesRelationView.getLoadingView(view)
							.updateLoadingType(2)
							.setViewIcon(R.drawable.null_wifi_icon)
							.setTipsText("网络出错啦，请点击按钮重新加载")
							.setButtonText1("重新加载")
							.setLoadingViewClickListener(new ActivitiesRelationLoadingClickListener(this));
				} else {
					ActivitiesRelationView.getListView(view).dismissfooterview();
					ActivitiesRelationView.getAdapter(view).showLastTips(true, 2);
					ActivitiesRelationView.getAdapter(view).notifyDataSetChanged();
				}
				break;
				
				/**
				 * empty
				 */
			case 3:
				view.updateEmptyActivitiesRelation();
				break;
		}
		// stopLoad runs after every branch, including the empty case.
		view.stopLoad();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}

/*
 * Applies friend list results to the state it shares with the friend relation activity: the friend
 * list, page model, list view, adapters and requesting flag. Network callbacks post a message, and
 * its what value picks the path. Message 1 appends a page, 2 replaces the list with a
 * pinyin-sorted result and 5 replaces it unsorted. Message 3 reports a failure and 4 shows the
 * empty state. The page index starts at 1 and rises only after non-empty data is stored, so an
 * index still at 1 after a reply means nothing has loaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.triphare.R;

import java.util.Collections;
import java.util.List;

public class FriendRelationHandler extends Handler {
    final FriendRealtionActivity activity;
    
    public FriendRelationHandler(FriendRealtionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
			case 1:
				// msg.obj must hold a list of UserInforModel or null.
				List<UserInforModel> friendList = (List<UserInforModel>) msg.obj;
				if (friendList != null && friendList.size() > 0) {
					// On the first page the old rows are cleared, so a reload replaces the list
					// rather than extending it.
					if (FriendRealtionActivity.getPageModel(activity).getPageIndex() == 1) {
						FriendRealtionActivity.getFriendList(activity).clear();
						FriendRealtionActivity.getFriendsAdapter(activity).showLastTips(false, 2);
					}
					FriendRealtionActivity.getListView(activity).showfooterview();
					FriendRealtionActivity.getFriendsAdapter(activity).showLastTips(false, 2);
					FriendRealtionActivity.getPageModel(activity).setPageIndex(
							FriendRealtionActivity.getPageModel(activity).getPageIndex() + 1);
					FriendRealtionActivity.getFriendList(activity).addAll(friendList);
				}

				// Example: an empty first page leaves the index at 1 and posts message 4, while a
				// first page of 20 rows raises the index to 2 and takes the else branch.
				if (FriendRealtionActivity.getPageModel(activity).getPageIndex() == 1 
						|| FriendRealtionActivity.getFriendList(activity) == null
						|| FriendRealtionActivity.getFriendList(activity).size() == 0) {
					Message updateMsg = activity.myHander.obtainMessage();
					updateMsg.what = 4;
					updateMsg.sendToTarget();
				} else {
					// A later page that came back empty marks the end, so the footer is hidden and
					// the end tip is shown.
					if (friendList == null || friendList.size() <= 0) {
						FriendRealtionActivity.getListView(activity).dismissfooterview();
						FriendRealtionActivity.getFriendsAdapter(activity).showLastTips(true, 2);
					}
					FriendRealtionActivity.getFriendsAdapter(activity).notifyDataSetChanged();
					FriendRealtionActivity.refreshEmptyState(activity);
					FriendRealtionActivity.setRequesting(activity, false);
				}
				break; 
			
			case 2:
				List<UserInforModel> searchFriendList = (List<UserInforModel>) msg.obj;
				if (searchFriendList != null && searchFriendList.size() > 0) {
					FriendRealtionActivity.getFriendList(activity).clear();
					FriendRealtionActivity.getFriendList(activity).addAll(
							FriendRealtionActivity.assignSortLetters(activity, searchFriendList));
					// The lettered rows are sorted in place, so the list ends up in the pinyin
					// comparator's order.
					Collections.sort(FriendRealtionActivity.getFriendList(activity),
							FriendRealtionActivity.getPinyinComparator(activity));
					// Search results arrive as one whole list, so the load-more footer is hidden.
					FriendRealtionActivity.getListView(activity).dismissfooterview();
					FriendRealtionActivity.getPageModel(activity).setPageIndex(
							FriendRealtionActivity.getPageModel(activity).getPageIndex() + 1);
				}
				
				if (FriendRealtionActivity.getFriendList(activity) == null
						|| FriendRealtionActivity.getFriendList(activity).size() == 0) {
					Message updateMsg = activity.myHander.obtainMessage();
					updateMsg.what = 4;
					updateMsg.sendToTarget();
				} else {
					// This path refreshes the index adapter, whereas messages 1 and 5 refresh the
					// friends adapter.
					FriendRealtionActivity.getIndexAdapter(activity).notifyDataSetChanged();
					FriendRealtionActivity.refreshEmptyState(activity);
					FriendRealtionActivity.setRequesting(activity, false);
				}
				break;
			case 3:
				// With nothing on screen yet, the whole loading view becomes an error page whose
				// button reloads through ReloadClickListener; otherwise the rows stay and only the
				// footer tip shows the error.
				if (FriendRealtionActivity.getPageModel(activity).getPageIndex() == 1
						|| FriendRealtionActivity.getFriendList(activity) == null
						|| FriendRealtionActivity.getFriendList(activity).size() == 0) {
					FriendRealtionActivity.getLoadingView(activity).updateLoadingType(2)
							.setViewIcon(R.drawable.null_wifi_icon)
							.setTipsText("网络出错啦，请点击按钮重新加载")
							.setButtonText1("重新加载")
							.setLoadingViewClickListener(new ReloadClickListener(this));
				} else {
					FriendRealtionActivity.getListView(activity).dismissfooterview();
					FriendRealtionActivity.getFriendsAdapter(activity).showLastTips(true, 3);
					FriendRealtionActivity.getFriendsAdapter(activity).notifyDataSetChanged();
				}
				// Cleared in both branches, so another request can start after a failure.
				FriendRealtionActivity.setRequesting(activity, false);
				break;
			
			case 4:
				activity.updateEmptyFriendsList();
				break;
				
			case 5:
				List<UserInforModel> newList = (List<UserInforModel>) msg.obj;
				// Unlike message 2, the list is stored as given, without sort letters or sorting.
				if (newList != null && newList.size() > 0) {
					FriendRealtionActivity.getFriendList(activity).clear();
					FriendRealtionActivity.getFriendList(activity).addAll(newList);
					FriendRealtionActivity.getListView(activity).dismissfooterview();
					FriendRealtionActivity.getPageModel(activity).setPageIndex(
							FriendRealtionActivity.getPageModel(activity).getPageIndex() + 1);
				}
				if (FriendRealtionActivity.getFriendList(activity) == null
						|| FriendRealtionActivity.getFriendList(activity).size() == 0) {
					Message updateMsg = activity.myHander.obtainMessage();
					updateMsg.what = 4;
					updateMsg.sendToTarget();
				} else {
					FriendRealtionActivity.getFriendsAdapter(activity).notifyDataSetChanged();
					FriendRealtionActivity.refreshEmptyState(activity);
					FriendRealtionActivity.setRequesting(activity, false);
				}
				break;
		}
    }
}

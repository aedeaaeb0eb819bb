/*
 * Turns result messages from the three explore network callbacks into list and empty-view updates
 * on the thread whose looper this handler was created on. The friends, dynamics and positions
 * feeds each have a success code, which carries the parsed list in obj, and an error code. Each
 * feed keeps its own page object whose index is the next page to request. On success, page one
 * replaces the list, later pages append, and the index advances only when items arrive. If no page
 * has produced items, the handler posts an empty-layout code to itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class ExploreDetailHandler extends Handler {
    /**
     * The screen whose lists, adapters, page objects and views every case reads and changes.
     */
    final ExploreDetailActivity activity;

    public ExploreDetailHandler(ExploreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    // Codes 1-3: friends loaded/empty/error, 4-6: dynamics, 7-9: positions
    @Override
    public void handleMessage(Message message) {
        // Unknown codes are ignored.
        switch (message.what) {
        default:
            return;

        case 1:
            // obj holds the parsed friend list from the friends callback; it may be null or empty,
            // which means no more results.
            List list = (List) message.obj;
            if (list != null && list.size() > 0) {
                // An index of 1 means this is the first page, so the old list is replaced rather
                // than appended to.
                if (ExploreDetailActivity.getFriendsPage(activity).getPageIndex() == 1)
                    ExploreDetailActivity.getUserList(activity).clear();
                ExploreDetailActivity.getFriendsAdapter(activity).showLastTips(false, 2);
                ExploreDetailActivity.getListView(activity).showfooterview();
                // The index advances only on a non-empty result. For example, after pages 1 and 2
                // the index is 3, and an empty page 3 leaves it at 3.
                ExploreDetailActivity.getFriendsPage(activity).setPageIndex(1 + ExploreDetailActivity.getFriendsPage(activity).getPageIndex());
                ExploreDetailActivity.getUserList(activity).addAll(list);
            }
            // An index still at 1 here means the first page came back empty, so the case is handed
            // to code 2 through a fresh message instead of drawing the list.
            if (ExploreDetailActivity.getFriendsPage(activity).getPageIndex() == 1 || ExploreDetailActivity.getUserList(activity) == null || ExploreDetailActivity.getUserList(activity).size() == 0) {
                Message message2 = ExploreDetailActivity.getHandler(activity).obtainMessage();
                message2.what = 2;
                message2.sendToTarget();
                return;
            } else {
                // An empty later page marks the end of the data: the footer is removed and the
                // adapter's end tip is shown with type 2.
                if (list == null || list.size() <= 0) {
                    ExploreDetailActivity.getListView(activity).dismissfooterview();
                    ExploreDetailActivity.getFriendsAdapter(activity).showLastTips(true, 2);
                }
                ExploreDetailActivity.getFriendsAdapter(activity).notifyDataSetChanged();
                // Refresh finishing and the loading-flag reset happen on this path; on the empty
                // path, code 2 resets the loading flag instead.
                ExploreDetailActivity.callFinishRefresh(activity);
                ExploreDetailActivity.setFriendsLoading(activity, false);
                return;
            }

        case 2:
            ExploreDetailActivity.setFriendsLoading(activity, false);
            // Switches the empty layout to type 2 with the no-friends icon and a fixed tip text,
            // and hides its button row.
            ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon).setTipsText("\u6CA1\u6709\u5185\u5BB9\uFF1F\u518D\u6765\u4E00\u6B21\n\u6BCF\u6B21\u63A2\u7D22\uFF0C\u7ED3\u679C\u90FD\u4E0D\u4E00\u6837").setButtonLayoutVisibility(View.GONE);
            return;

        case 3:
            // If items are already on screen, an error only ends the list with an end tip of type
            // 3 and keeps the loaded data visible. Otherwise the whole area becomes a retry layout
            // whose button reloads from page 1 through ExploreFriendsRetryListener.
            if (ExploreDetailActivity.getFriendsPage(activity).getPageIndex() != 1 && ExploreDetailActivity.getUserList(activity) != null && ExploreDetailActivity.getUserList(activity).size() != 0) {
                ExploreDetailActivity.getListView(activity).dismissfooterview();
                ExploreDetailActivity.getFriendsAdapter(activity).showLastTips(true, 3);
                ExploreDetailActivity.getFriendsAdapter(activity).notifyDataSetChanged();
            } else {
                ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("\u7F51\u7EDC\u51FA\u9519\u5566\uFF0C\u8BF7\u70B9\u51FB\u6309\u94AE\u91CD\u65B0\u52A0\u8F7D").setButtonText1("\u91CD\u65B0\u52A0\u8F7D").setLoadingViewClickListener(new ExploreFriendsRetryListener(this));
            }
            ExploreDetailActivity.setFriendsLoading(activity, false);
            return;

        case 4:
            // Uses the same paging scheme as code 1, but the dynamics live in the activity's
            // public allDataListItem and are drawn by its adapter field.
            List dynamics = (List) message.obj;
            if (dynamics != null && dynamics.size() > 0) {
                if (ExploreDetailActivity.getDynamicPage(activity).getPageIndex() == 1)
                    activity.allDataListItem.clear();
                ExploreDetailActivity.getListView(activity).showfooterview();
                activity.adapter.setLastTipsType(0);
                activity.adapter.setLastTipsVisible(false);
                ExploreDetailActivity.getDynamicPage(activity).setPageIndex(1 + ExploreDetailActivity.getDynamicPage(activity).getPageIndex());
                activity.allDataListItem.addAll(dynamics);
            }
            // An empty first page of dynamics is sent on as code 5.
            if (ExploreDetailActivity.getDynamicPage(activity).getPageIndex() == 1 || activity.allDataListItem == null || activity.allDataListItem.size() == 0) {
                Message message1 = ExploreDetailActivity.getHandler(activity).obtainMessage();
                message1.what = 5;
                message1.sendToTarget();
                return;
            } else {
                // The footer and end-tip flags are set here by page result: a non-empty page keeps
                // the footer with the tip hidden, and an empty page removes the footer and shows
                // the tip.
                if (dynamics != null && dynamics.size() > 0) {
                    activity.adapter.setLastTipsType(0);
                    activity.adapter.setLastTipsVisible(false);
                    ExploreDetailActivity.getListView(activity).showfooterview();
                } else {
                    ExploreDetailActivity.getListView(activity).dismissfooterview();
                    activity.adapter.setLastTipsType(0);
                    activity.adapter.setLastTipsVisible(true);
                }
                activity.adapter.notifyDataSetChanged();
                ExploreDetailActivity.callFinishRefresh(activity);
                // The dynamics branch clears the same loading flag that the friends branch uses.
                ExploreDetailActivity.setFriendsLoading(activity, false);
                return;
            }

        case 5:
            ExploreDetailActivity.setFriendsLoading(activity, false);
            ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon).setTipsText("\u6CA1\u6709\u5185\u5BB9\uFF1F\u518D\u6765\u4E00\u6B21\n\u6BCF\u6B21\u63A2\u7D22\uFF0C\u7ED3\u679C\u90FD\u4E0D\u4E00\u6837").setButtonLayoutVisibility(View.GONE);
            return;

        case 6:
            // On an error with data shown, the end tip switches to type 1. Otherwise the retry
            // button reloads dynamics from page 1.
            if (ExploreDetailActivity.getDynamicPage(activity).getPageIndex() != 1 && activity.allDataListItem != null && activity.allDataListItem.size() != 0) {
                ExploreDetailActivity.getListView(activity).dismissfooterview();
                activity.adapter.setLastTipsVisible(true);
                activity.adapter.setLastTipsType(1);
                activity.adapter.notifyDataSetChanged();
            } else {
                ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("\u7F51\u7EDC\u51FA\u9519\u5566\uFF0C\u8BF7\u70B9\u51FB\u6309\u94AE\u91CD\u65B0\u52A0\u8F7D").setButtonText1("\u91CD\u65B0\u52A0\u8F7D").setLoadingViewClickListener(new ExploreDynamicRetryListener(this));
            }
            ExploreDetailActivity.setFriendsLoading(activity, false);
            return;

        case 7:
            // Positions follow the same scheme, stored in the activity's position list and drawn
            // by the position adapter.
            List positions = (List) message.obj;
            if (positions != null && positions.size() > 0) {
                if (ExploreDetailActivity.getPositionPage(activity).getPageIndex() == 1)
                    ExploreDetailActivity.getPositionList(activity).clear();
                ExploreDetailActivity.getListView(activity).showfooterview();
                ExploreDetailActivity.getPositionPage(activity).setPageIndex(1 + ExploreDetailActivity.getPositionPage(activity).getPageIndex());
                ExploreDetailActivity.getPositionList(activity).addAll(positions);
            }
            // An empty first page of positions posts code 5, the shared empty layout, rather than
            // code 8.
            if (ExploreDetailActivity.getPositionPage(activity).getPageIndex() == 1 || ExploreDetailActivity.getPositionList(activity) == null || ExploreDetailActivity.getPositionList(activity).size() == 0) {
                Message message3 = ExploreDetailActivity.getHandler(activity).obtainMessage();
                message3.what = 5;
                message3.sendToTarget();
                return;
            } else {
                // The position adapter's end tip uses type 1 both when shown and when hidden here.
                if (positions != null && positions.size() > 0) {
                    ExploreDetailActivity.getPositionAdapter(activity).showLastTips(false, 1);
                    ExploreDetailActivity.getListView(activity).showfooterview();
                } else {
                    ExploreDetailActivity.getListView(activity).dismissfooterview();
                    ExploreDetailActivity.getPositionAdapter(activity).showLastTips(true, 1);
                }
                ExploreDetailActivity.getPositionAdapter(activity).notifyDataSetChanged();
                ExploreDetailActivity.callFinishRefresh(activity);
                ExploreDetailActivity.setFriendsLoading(activity, false);
                return;
            }

        case 8:
            // Code 8 draws the same empty layout as codes 2 and 5.
            ExploreDetailActivity.setFriendsLoading(activity, false);
            ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon).setTipsText("\u6CA1\u6709\u5185\u5BB9\uFF1F\u518D\u6765\u4E00\u6B21\n\u6BCF\u6B21\u63A2\u7D22\uFF0C\u7ED3\u679C\u90FD\u4E0D\u4E00\u6837").setButtonLayoutVisibility(View.GONE);
            return;

        case 9:
            // Error handling mirrors code 3, but with end tip type 2 and
            // ExplorePositionRetryListener for the retry button.
            if (ExploreDetailActivity.getPositionPage(activity).getPageIndex() != 1 && ExploreDetailActivity.getPositionList(activity) != null && ExploreDetailActivity.getPositionList(activity).size() != 0) {
                ExploreDetailActivity.getListView(activity).dismissfooterview();
                ExploreDetailActivity.getPositionAdapter(activity).showLastTips(true, 2);
                ExploreDetailActivity.getPositionAdapter(activity).notifyDataSetChanged();
            } else {
                ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("\u7F51\u7EDC\u51FA\u9519\u5566\uFF0C\u8BF7\u70B9\u51FB\u6309\u94AE\u91CD\u65B0\u52A0\u8F7D").setButtonText1("\u91CD\u65B0\u52A0\u8F7D").setLoadingViewClickListener(new ExplorePositionRetryListener(this));
            }
            ExploreDetailActivity.setFriendsLoading(activity, false);
            return;
        }
    }
}

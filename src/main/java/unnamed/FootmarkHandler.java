/*
 * Applies paged results and load errors to FootmarkActivity's state: the page model, the footmark
 * and position lists, their adapters, the list footer and the loading view. Messages 0 and 3 carry
 * a parsed page of footmarks or hot positions. A non-empty page clears the list when on page 1,
 * appends its items and advances the page index. Message 1 reports a failed request and shows
 * either a full-screen retry or a failure tip, depending on getType and on whether data exists.
 * Message 2 shows the empty state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.FootMarkItemModel;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.triphare.R;

import java.util.List;

//脚印handler
public class FootmarkHandler extends Handler {
    /**
     * FootmarkRetryClickListener and FootmarkReloadClickListener read this field directly to reach
     * the activity.
     */
    final FootmarkActivity activity;
    public FootmarkHandler(FootmarkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // This is an unchecked cast. A null or empty list skips the append, leaving the
                // lists and the page index unchanged.
                List<FootMarkItemModel> list =  (List<FootMarkItemModel>)msg.obj;
                if (list != null && list.size() > 0) {
                    //	 判断页码
                    if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1) {//首页清空所有数据
                        FootmarkActivity.getFootMarkList(activity).clear();
                    }
                    FootmarkActivity.getFootMarkAdapter(activity).showLastTips(false, 2);
                    FootmarkActivity.getListView(activity).showfooterview();
                    //更新页码
                    FootmarkActivity.getPageModel(activity).setPageIndex(FootmarkActivity.getPageModel(activity).getPageIndex() + 1);
                    FootmarkActivity.getFootMarkList(activity).addAll(list);
                }
                // The test runs after the append, so the page index is still 1 only when no page
                // has arrived yet. For example, a first load of 20 items moves the index from 1 to
                // 2 and goes to the else branch, while an empty first load keeps index 1 and posts
                // message 2.
                if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1 || FootmarkActivity.getFootMarkList(activity) == null
                        || FootmarkActivity.getFootMarkList(activity).size() == 0) {
                    // Sending what 2 through activity.myHander queues the empty-state update
                    // instead of running it inline. On this path the loading flag is not reset
                    // here.
                    Message activitymsg = activity.myHander.obtainMessage();
                    activitymsg.what = 2;
                    activitymsg.sendToTarget();
                }else {
                    //判断是否添加footview显示
                    if (list == null || list.size() < 20) {
                        // A page shorter than 20 items, or no page at all, counts as the last one:
                        // the footer is hidden and the tip is shown in mode 2. For example, 13
                        // items ends paging, while exactly 20 keeps the footer.
                        FootmarkActivity.getListView(activity).dismissfooterview();
                        FootmarkActivity.getFootMarkAdapter(activity).showLastTips(true, 2);
                    }
                    FootmarkActivity.getFootMarkAdapter(activity).notifyDataSetChanged();
                    //通知loading界面刷新
                    FootmarkActivity.refreshEmptyState(activity);
                    FootmarkActivity.setLoading(activity,false);
                }
            }
            break;
            case 1: {
                // getType picks the list that failed: types 1 and 3 use the footmark list, and
                // type 2 uses the position list. With no data yet, the loading view becomes a
                // network error with a reload button. Otherwise the footer is hidden and a tip row
                // is shown under the existing items.
                switch (FootmarkActivity.getType(activity)) {
                    case 1: {
                        if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1 || FootmarkActivity.getFootMarkList(activity) == null
                                || FootmarkActivity.getFootMarkList(activity).size() == 0) {
                            //footmark数据未初始化
                            FootmarkActivity.getLoadingView(activity).updateLoadingType(2)
                                    .setViewIcon(R.drawable.null_wifi_icon)
                                    .setTipsText("网络出错啦，请点击按钮重新加载")
                                    .setButtonText1("重新加载")
                                    .setLoadingViewClickListener(new FootmarkRetryClickListener(this));
                        } else {
                            //footmark数据加载失败
                            FootmarkActivity.getListView(activity).dismissfooterview();
                            // The footmark adapter uses tip mode 3 for a failed load, while the
                            // position branch below uses mode 2.
                            FootmarkActivity.getFootMarkAdapter(activity).showLastTips(true, 3);
                            FootmarkActivity.getFootMarkAdapter(activity).notifyDataSetChanged();
                        }
                    }
                    break;
                    // Position failures attach FootmarkReloadClickListener, which does the same
                    // steps as the retry listener: it resets to page 1 and calls initData.
                    case 2:{
                        if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1 ||FootmarkActivity.getPositionList(activity) == null
                                || FootmarkActivity.getPositionList(activity).size() == 0) {
                            //position数据未初始化
                            FootmarkActivity.getLoadingView(activity).updateLoadingType(2)
                                    .setViewIcon(R.drawable.null_wifi_icon)
                                    .setTipsText("网络出错啦，请点击按钮重新加载")
                                    .setButtonText1("重新加载")
                                    .setLoadingViewClickListener(new FootmarkReloadClickListener(this));
                        } else {
                            //postion数据加载失败
                            FootmarkActivity.getListView(activity).dismissfooterview();
                            FootmarkActivity.getPositionAdapter(activity).showLastTips(true, 2);
                            FootmarkActivity.getPositionAdapter(activity).notifyDataSetChanged();
                        }
                    }
                    break;
                    case 3: {
                        if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1 ||FootmarkActivity.getFootMarkList(activity) == null
                                || FootmarkActivity.getFootMarkList(activity).size() == 0) {
                            //footmark数据未初始化
                            FootmarkActivity.getLoadingView(activity).updateLoadingType(2)
                                    .setViewIcon(R.drawable.null_wifi_icon)
                                    .setTipsText("网络出错啦，请点击按钮重新加载")
                                    .setButtonText1("重新加载")
                                    .setLoadingViewClickListener(new FootmarkRetryClickListener(this));
                        } else {
                            //footmark数据加载失败
                            FootmarkActivity.getListView(activity).dismissfooterview();
                            FootmarkActivity.getFootMarkAdapter(activity).showLastTips(true, 3);
                            FootmarkActivity.getFootMarkAdapter(activity).notifyDataSetChanged();
                        }
                    }
                    break;
                }
                //通知loading界面刷新
                FootmarkActivity.setLoading(activity,false);
            }
            break;
            // Cases 0 and 3 post this message when nothing has loaded.
            case 2: {
                //无数据的显示
                activity.updateEmptyFriendsList();
            }
            break;

            case 3: {
                // Paging works as in case 0, except that the last-page tip uses mode 1.
                List<PositionModel> list =  (List<PositionModel>)msg.obj;
                if (list != null && list.size() > 0) {
                    //	 判断页码
                    if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1) {//首页清空所有数据
                        FootmarkActivity.getPositionList(activity).clear();
                    }
                    FootmarkActivity.getPositionAdapter(activity).showLastTips(false, 1);
                    FootmarkActivity.getListView(activity).showfooterview();
                    //更新页码
                    FootmarkActivity.getPageModel(activity).setPageIndex(FootmarkActivity.getPageModel(activity).getPageIndex() + 1);
                    FootmarkActivity.getPositionList(activity).addAll(list);
                }
                if (FootmarkActivity.getPageModel(activity).getPageIndex() == 1 || FootmarkActivity.getPositionList(activity) == null
                        || FootmarkActivity.getPositionList(activity).size() == 0) {
                    Message activitymsg = activity.myHander.obtainMessage();
                    activitymsg.what = 2;
                    activitymsg.sendToTarget();
                }else {
                    //判断是否添加footview显示
                    if (list == null || list.size() == 0) {
                        // Only a null or empty page ends paging here, so a short page keeps the
                        // footer. A null list sent by HotPositionCallback therefore ends paging
                        // once data exists.
                        FootmarkActivity.getListView(activity).dismissfooterview();
                        FootmarkActivity.getPositionAdapter(activity).showLastTips(true, 1);
                    }
                    FootmarkActivity.getPositionAdapter(activity).notifyDataSetChanged();
                    //通知loading界面刷新
                    FootmarkActivity.refreshEmptyState(activity);
                    FootmarkActivity.setLoading(activity,false);
                }
            }
            break;

            default:
            break;
        }
    }
}

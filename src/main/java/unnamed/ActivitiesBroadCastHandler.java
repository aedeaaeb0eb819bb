/*
 * As a Handler callback, applies the result of a list load to the broadcast view. Every message
 * first resets the loading view to type 0, clears the end-of-data tip and shows the list footer.
 * It then branches on msg.what: 1 merges a page of results, 2 handles a failed load and 3 shows
 * the empty state. Each message ends with stopLoad on the view and a false return.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.views.ActivitiesRelationBroadCastView;

import java.util.List;

public class ActivitiesBroadCastHandler implements Handler.Callback {

    final ActivitiesRelationBroadCastView view;

    public ActivitiesBroadCastHandler(ActivitiesRelationBroadCastView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ActivitiesRelationBroadCastView.getLoadingView(this.view)
                .updateLoadingType(0);
        ActivitiesRelationBroadCastView.getAdapter(this.view).showLastTips(false, -1);//取消“数据加载完成”的提示
        ActivitiesRelationBroadCastView.getListView(this.view).showfooterview();
        switch (msg.what) {
            case 1:
                //加载数据成功,刷新列表
                final List<ActivityMainModel> tempList = (List<ActivityMainModel>) msg.obj;
                if (tempList != null && tempList.size() >= 0) {
                    // On page 1, triggerNearby runs and the list is cleared before the new rows
                    // are added. A refresh therefore replaces old rows instead of appending to
                    // them.
                    if (ActivitiesRelationBroadCastView.getPageModel(this.view).getPageIndex() == 1) {
                        ActivitiesRelationBroadCastView.triggerNearby(this.view);
                        ActivitiesRelationBroadCastView.getActivityList(this.view).clear();
                    }
                    // The index advances only for a non-empty list.
                    ActivitiesRelationBroadCastView.getPageModel(this.view).setPageIndex(
                            ActivitiesRelationBroadCastView.getPageModel(this.view).getPageIndex() + (tempList.isEmpty() ? 0 : 1));
                    ActivitiesRelationBroadCastView.getActivityList(this.view).addAll(tempList);
                }
                //如果返回数据为空且当前页为第一页，则提示用户没有约活动
                if (ActivitiesRelationBroadCastView.getPageModel(this.view).getPageIndex() == 1 && (ActivitiesRelationBroadCastView.getActivityList(this.view) == null || ActivitiesRelationBroadCastView.getActivityList(this.view).size() == 0)) {
                    // The empty case is posted as what=3 on the view's setDataHandler rather than
                    // drawn here. Example: page 1 returns 0 rows, the index stays 1, the list is
                    // empty, and the message is sent.
                    Message message = this.view.setDataHandler.obtainMessage();
                    message.what = 3;
                    message.sendToTarget();
                } else {
                    // A page shorter than 20 rows counts as the last one. For example, 12 rows
                    // hides the footer and shows the end tip, while exactly 20 keeps the footer so
                    // load more can fetch again. A null tempList also ends paging.
                    if (ActivitiesRelationBroadCastView.getActivityList(this.view) == null || tempList == null || tempList.size() < 20) {
                        // 数据加载完成
                        ActivitiesRelationBroadCastView.getListView(this.view).dismissfooterview();
                        ActivitiesRelationBroadCastView.getAdapter(this.view).showLastTips(true, 2);
                    }
                    ActivitiesRelationBroadCastView.getAdapter(this.view).notifyDataSetChanged();
                }
                break;
            case 2:
                //加载数据错误
                //如果当前页为第一页或列表为空，则展示无网络界面
                if (ActivitiesRelationBroadCastView.getPageModel(this.view).getPageIndex() == 1 || ActivitiesRelationBroadCastView.getActivityList(this.view) == null || ActivitiesRelationBroadCastView.getActivityList(this.view).size() == 0) {
                    // Shows a retry screen whose listener resets to page 1 and reloads.
                    ActivitiesRelationBroadCastView.getLoadingView(this.view)
                            .updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon)
                            .setTipsText("网络出错啦，请点击按钮重新加载")
                            .setButtonText1("重新加载")
                            .setLoadingViewClickListener(new BroadCastReloadClickListener(this));
                } else {
                    //否则，还原cell上的状态
                    ActivitiesRelationBroadCastView.getListView(this.view).dismissfooterview();
                    ActivitiesRelationBroadCastView.getAdapter(this.view).showLastTips(true, 2);
                    ActivitiesRelationBroadCastView.getAdapter(this.view).notifyDataSetChanged();
                }
                break;
            case 3:
                this.view.updateEmptyActivitiesRelation();
                break;
        }
        // stopLoad runs after every message, including an unknown what value, which gets only the
        // common reset at the top.
        this.view.stopLoad();
        return false;
    }
}

/*
 * Applies list-load results for PositionWonderfulActivity, which holds a broadcast list and a
 * passed list. What 2 fills the broadcast list and then starts loading the passed list; what 0
 * fills the passed list and shows end tip 3. What 3 is a broadcast failure, which shows a retry
 * view if that list is empty. What 1 is a passed failure, which shows end tip 4 if that list is
 * empty. Every message ends with stopRefreshing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.PositionWonderfulActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class WonderfulHandler implements Handler.Callback {
    /**
     * Package-visible so WonderfulLoadingClickListener can reach the activity.
     */
    final PositionWonderfulActivity activity;

    public WonderfulHandler(PositionWonderfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List requestRecommend = (List) msg.obj;
                // Any non-null list, even an empty one, replaces the previous passed list. A null
                // list keeps the old contents.
                if (requestRecommend != null && requestRecommend.size() >= 0) {
                    PositionWonderfulActivity.getPassedActivities(activity).clear();
                    PositionWonderfulActivity.getPassedActivities(activity).addAll(requestRecommend);
                }
                PositionWonderfulActivity.setLoading(activity, false);
                PositionWonderfulActivity.getAdapter(activity).showLastTips(true, 3);
                PositionWonderfulActivity.getAdapter(activity).notifyDataSetChanged();
                PositionWonderfulActivity.getListView(activity).dismissfooterview();
                break;
            case 1:
                // Passed items already loaded stay visible on failure. Only an empty list gets tip
                // 4 and a cleared loading flag.
                if (PositionWonderfulActivity.getPassedActivities(activity) == null || PositionWonderfulActivity.getPassedActivities(activity).size() == 0) {
                    PositionWonderfulActivity.getAdapter(activity).showLastTips(true, 4);
                    PositionWonderfulActivity.getAdapter(activity).notifyDataSetChanged();
                    PositionWonderfulActivity.getListView(activity).dismissfooterview();
                    PositionWonderfulActivity.setLoading(activity, false);
                }
                break;
            case 2:
                List request = (List) msg.obj;
                // Same rule as the passed list: any non-null result replaces the broadcast list.
                if (request != null && request.size() >= 0) {
                    PositionWonderfulActivity.getBroadcastActivities(activity).clear();
                    PositionWonderfulActivity.getBroadcastActivities(activity).addAll(request);
                }
                PositionWonderfulActivity.getAdapter(activity).notifyDataSetChanged();
                PositionWonderfulActivity.getListView(activity).dismissfooterview();
                PositionWonderfulActivity.setLoading(activity, false);
                // Chains the second request: passed activities load only after broadcast results
                // arrive, so what 0 or what 1 follows what 2.
                PositionWonderfulActivity.loadPassedActivities(activity);
                break;
            case 3:
                // The retry view appears only when there is nothing to show. The loading flag is
                // cleared either way.
                if (PositionWonderfulActivity.getBroadcastActivities(activity) == null || PositionWonderfulActivity.getBroadcastActivities(activity).size() == 0) {
                    PositionWonderfulActivity.getEmptyView(activity).updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载")
                            .setButtonText1("重新加载").setLoadingViewClickListener(new WonderfulLoadingClickListener(WonderfulHandler.this));
                }
                PositionWonderfulActivity.setLoading(activity, false);
                break;
            default:
                break;
        }
        PositionWonderfulActivity.stopRefreshing(activity);
        return false;
    }
}

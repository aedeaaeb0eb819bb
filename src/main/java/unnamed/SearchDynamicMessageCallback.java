/*
 * Applies search replies to the dynamic search screen. It first resets the loading view and list
 * footer, then either appends a page, shows an error, or shows the empty view. Every path ends by
 * clearing the loading flag and stopping the list's refresh and load-more indicators. The page
 * index in the activity's page model is advanced here, once per non-empty page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.SearchMoreDynamicActivity;

import java.util.List;

public class SearchDynamicMessageCallback implements Handler.Callback
{
    SearchMoreDynamicActivity activity;

    public SearchDynamicMessageCallback(SearchMoreDynamicActivity activity)
    {
        this.activity = activity;
    }

    // what: 1 = data loaded, 2 = network error, 3 = empty result
    @Override
    public boolean handleMessage(Message msg)
    {
        activity.getLoadingView().updateLoadingType(0);
        activity.getAdapter().setLastTipsVisible(false, -1);
        activity.getListView().showfooterview();
        switch (msg.what)
        {
            case 1:
                List<DynamicModel> models = (List<DynamicModel>) msg.obj;
                if (null != models && models.size() > 0)
                {
                    // Page 1 means a fresh search or refresh, so old rows are dropped first.
                    if (activity.getPageModel().getPageIndex() == 1)
                    {
                        activity.getDataList().clear();
                    }
                    activity.getAdapter().setLastTipsVisible(false, 2);
                    // For example, a non-empty first page moves the index from 1 to 2.
                    activity.getPageModel().setPageIndex(activity.getPageModel().getPageIndex() + 1);
                    activity.getDataList().addAll(models);
                }
                // An index still at 1 here means the first page came back empty; an empty reply at
                // index 3 instead dismisses the footer and marks the end of the list.
                if (activity.getPageModel().getPageIndex() != 1
                        && (null != activity.getDataList())
                        && activity.getDataList().size() != 0)
                {
                    if (null == models || models.size() <= 0)
                    {
                        activity.getListView().dismissfooterview();
                        activity.getAdapter().setLastTipsVisible(true,2);
                    }
                    activity.getAdapter().notifyDataSetChanged();
                }
                else
                {
                    // what 3 is queued on the same handler, so the empty view appears on a later
                    // pass.
                    Message message = activity.setDataHandler.obtainMessage();
                    message.what = 3;
                    message.sendToTarget();
                }
                break;
            case 2:
                // With no rows to keep, the whole screen becomes a retry view; otherwise the rows
                // stay and only the end tip shows the error.
                if (activity.getPageModel().getPageIndex() == 1
                        || (null == activity.getDataList()
                        || activity.getDataList().size() == 0))
                {
                    activity.getLoadingView().updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载").setButtonText1("重新加载")
                            .setLoadingViewClickListener(new SearchDynamicLoadingClickListener(SearchDynamicMessageCallback.this));
                }
                else
                {
                    activity.getListView().dismissfooterview();
                    activity.getAdapter().setLastTipsVisible(true,3);
                    activity.getAdapter().notifyDataSetChanged();
                }
                break;
            case 3:
                activity.updateEmptyList();
                break;
            default:
                ;
        }
        activity.setLoading(false);
        activity.getListView().stopRefresh();
        activity.getListView().stopLoadMore();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

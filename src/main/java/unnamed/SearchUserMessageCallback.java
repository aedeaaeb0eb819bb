/*
 * Applies user search replies to the screen. After resetting the loading view, the last-item
 * marker and the footer, it appends a page, shows an error state or shows the empty view. It
 * always ends by clearing the loading flag and stopping the refresh and load-more indicators. The
 * page index is advanced here once per non-empty page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.enumeration.ListViewLastEnum;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.SearchMoreActivity;

import java.util.List;

public class SearchUserMessageCallback implements Handler.Callback
{
    SearchMoreActivity activity;

    public SearchUserMessageCallback(SearchMoreActivity activity)
    {
        this.activity = activity;
    }

    // what: 1 = data loaded, 2 = network error, 3 = empty result
    @Override
    public boolean handleMessage(Message msg)
    {
        activity.getLoadingView().updateLoadingType(0);
        activity.getAdapter().setLastItemType(ListViewLastEnum.LAST_ITEM_GONE);
        activity.getListView().showfooterview();
        switch (msg.what)
        {
            case 1:
                List<UserInforModel> infors = (List<UserInforModel>) msg.obj;
                if (null != infors && infors.size() > 0)
                {
                    if (activity.getPageModel().getPageIndex() == 1)
                    {
                        // remove all before add
                        activity.getDataList().clear();
                        // Scrolling to the top keeps a new first page from opening at the old
                        // scroll position.
                        activity.getListView().setSelection(0);
                    }
                    // A non-empty page at index 2 moves it to 3.
                    activity.getPageModel().setPageIndex(activity.getPageModel().getPageIndex() + 1);
                    activity.getDataList().addAll(infors);
                }
                // The else branch runs when the index is still 1, meaning the first page was
                // empty, and then queues what 3.
                if (activity.getPageModel().getPageIndex() != 1
                        && (null != activity.getDataList())
                        && activity.getDataList().size() != 0)
                {
                    if (null == infors || infors.size() == 0)
                    {
                        activity.getListView().dismissfooterview();
                        // An empty later page ends paging: the footer goes and the list shows its
                        // complete marker.
                        activity.getAdapter().setLastItemType(ListViewLastEnum.LAST_ITEM_COMPLETE);
                    }
                    activity.getAdapter().notifyDataSetChanged();
                }
                else
                {
                    Message message = activity.setDataHandler.obtainMessage();
                    message.what = 3;
                    message.sendToTarget();
                }
                break;
            case 2:
                // On page 1 the list is cleared first, so the size check then finds it empty and
                // the net-error view is shown.
                if (activity.getPageModel().getPageIndex() == 1)
                {
                    activity.getDataList().clear();
                    if (null != activity.getDataList()
                            && activity.getDataList().size() != 0)
                    {
                    }
                    else
                    {
                        activity.updateNetErrorList();
                    }
                }
                else
                {
                    // On later pages the loaded rows stay and only the last item reports the
                    // network error.
                    activity.getListView().dismissfooterview();
                    activity.getAdapter().setLastItemType(ListViewLastEnum.LAST_ITEM_NET_ERROR);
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
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}

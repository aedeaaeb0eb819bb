/*
 * Handles list results for the position screen. Message 1 carries a page of items: the first page
 * also loads the detail and clears old rows, then the page index advances and items are appended.
 * Message 2 marks a failure. Any message ends by stopping the list's loading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class PositionListHandlerCallback implements Handler.Callback {
    final PositionMainActivity activity;

    public PositionListHandlerCallback(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                List allDataListItem = (List) msg.obj;
                if (allDataListItem != null
                        && !(allDataListItem.size() < 0)) {
                    // Page index 1 means a fresh load, so old rows are dropped before the new ones
                    // are appended.
                    if (PositionMainActivity.getPageModel(activity).getPageIndex() == 1) {
                        PositionMainActivity.loadPositionDetailFor(activity);
                        activity.allDataListItem.clear();
                    }
                    PositionMainActivity.getPageModel(activity)
                            .setPageIndex(PositionMainActivity.getPageModel(activity).getPageIndex() + 1);
                    activity.allDataListItem
                            .addAll(allDataListItem);
                }
                // A page of at least 20 keeps the footer for more; for example, 20 shows it, while
                // 7 or null hides it and shows the end tip with code 2.
                if ((allDataListItem != null && allDataListItem
                        .size() >= 20)) {
                    PositionMainActivity.getListView(activity).showfooterview();
                    PositionMainActivity.getPositionAdapter(activity)
                            .showLastTips(false, 2);
                } else {
                    PositionMainActivity.getListView(activity).dismissfooterview();
                    PositionMainActivity.getPositionAdapter(activity)
                            .showLastTips(true, 2);
                }
                PositionMainActivity.getPositionAdapter(activity).notifyDataSetChanged();
                PositionMainActivity.setLoadingDynamic(activity, false);
                break;
            case 2:
                // 如果列表数据为空显示nullLayout
                if (PositionMainActivity.getPageModel(activity).getPageIndex() == 1) {
                    PositionMainActivity.getNullLayout(activity)
                            .updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon)
                            .setTipsText("网络出错啦，请点击按钮重新加载")
                            .setButtonText1("重新加载")
                            .setLoadingViewClickListener(
                                    new PositionLoadingClickListener(this));
                } else {
                    // Later pages keep their rows and show the tip with code 3.
                    PositionMainActivity.getPositionAdapter(activity).showLastTips(true, 3);
                    PositionMainActivity.getPositionAdapter(activity).notifyDataSetChanged();
                    PositionMainActivity.getListView(activity).dismissfooterview();
                }

                PositionMainActivity.setLoadingDynamic(activity, false);
                break;
        }
        // 停止刷新
        PositionMainActivity.stopListLoadingFor(activity);
        return false;
    }
}

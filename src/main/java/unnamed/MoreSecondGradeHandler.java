/*
 * Applies paged load results to the more-labels screen on the handler's thread, driven by message
 * codes 0 (empty), 1 (data) and 2 (error). Page index 1 means the first page is loading, so empty
 * and error states cover the whole screen; on later pages they only change the footer. Each
 * handled code clears the activity's loading flag, which the scroll listener checks before asking
 * for another page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.MoreSecondGradeActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class MoreSecondGradeHandler implements Handler.Callback {

    final MoreSecondGradeActivity activity;

    public MoreSecondGradeHandler(MoreSecondGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 没有数据返回(为空)
            case 0:
                // Example: the first request sees page index 1 and gets the full empty view; after
                // one successful page the index is 2, so an empty reply instead marks the list
                // complete.
                if (MoreSecondGradeActivity.getPageModel(activity).getPageIndex() == 1) {
                    String tipStr = "";
                    switch (MoreSecondGradeActivity.getType(activity)) {
                        case 0:
                            tipStr = "数据为空";
                            break;
                        case 1:
                            tipStr = "热门标签为空";
                            break;

                        default:
                            break;
                    }
                    MoreSecondGradeActivity.getEmptyLoadingView(activity).updateLoadingType(2)
                            .setViewIcon(R.drawable.null_logo_icon).setTipsText(tipStr).setButtonLayoutVisibility(View.GONE);
                } else {
                    // The complete flag makes the footer change happen once, even if more empty
                    // replies arrive.
                    if (!MoreSecondGradeActivity.isDataComplete(activity)) {
                        MoreSecondGradeActivity.setDataComplete(activity, true);
                        MoreSecondGradeActivity.getFooterView(activity).setFooterViewTips(3);
                    }
                }
                MoreSecondGradeActivity.setLoading(activity, false);
                break;

            // 有数据返回
            case 1:
                MoreSecondGradeActivity.getFooterView(activity).setFooterViewTips(1);
                // The page index advances only on data, so a retry after an error requests the
                // same page again.
                MoreSecondGradeActivity.getPageModel(activity).setPageIndex(
                        MoreSecondGradeActivity.getPageModel(activity).getPageIndex() + 1);
                List labelList = (List) msg.obj;
                MoreSecondGradeActivity.getLabelFilmList(activity).addAll(labelList);
                MoreSecondGradeActivity.getAdapter(activity).notifyDataSetChanged();

                MoreSecondGradeActivity.setLoading(activity, false);
                // Type 0 clears the empty/loading overlay now that items exist.
                MoreSecondGradeActivity.getEmptyLoadingView(activity).updateLoadingType(0);
                break;

            // 出错
            case 2:
                if (MoreSecondGradeActivity.getPageModel(activity).getPageIndex() == 1) {
                    MoreSecondGradeActivity.getEmptyLoadingView(activity).updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载")
                            .setButtonText1("重新加载")
                            .setLoadingViewClickListener(new MoreSecondGradeLoadingRetryListener(this));
                } else {
                    MoreSecondGradeActivity.getFooterView(activity).setFooterViewTips(4);
                }
                MoreSecondGradeActivity.setLoading(activity, false);
                break;

            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}

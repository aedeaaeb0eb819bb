/*
 * Applies photo-grid load results for PositionPhotoActivity's myHandler. What 1 carries a page of
 * ImageModel results from PhotoLoadCallback, what 2 signals a failed request, and what 3 refreshes
 * the grid. Paging state lives in the activity's page model: page 1 means a fresh load, and each
 * non-empty page advances the index. An error while the grid is empty shows a retry view whose
 * listener restarts from page 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.ImageModel;
import com.welmenix.triphare.PositionPhotoActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class PhotoHandler implements Handler.Callback {
    /**
     * Package-visible so PhotoLoadingClickListener can reach the activity.
     */
    final PositionPhotoActivity activity;

    public PhotoHandler(PositionPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // These resets run before the switch for every message, unknown ones included. Each branch
        // therefore starts with a visible footer and a hidden tail tip.
        PositionPhotoActivity.getLoadingView(activity).updateLoadingType(0);
        PositionPhotoActivity.getAdapter(activity).showLastTips(false, -1);
        PositionPhotoActivity.getAdapter(activity).showLastItem(true);
        PositionPhotoActivity.getGridView(activity).showfooterview();
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                List<ImageModel> list = (List<ImageModel>) msg.obj;
                if (list != null && list.size() > 0) {
                    // Page index 1 marks a fresh load, so old images are cleared before the new
                    // page is appended. Later pages just append.
                    if (PositionPhotoActivity.getPageModel(activity).getPageIndex() == 1) {
                        PositionPhotoActivity.getImages(activity).clear();
                    }
                    // The index advances only when the page had items, so an empty or null result
                    // leaves it unchanged.
                    PositionPhotoActivity.getPageModel(activity).setPageIndex(PositionPhotoActivity.getPageModel(activity).getPageIndex() + 1);
                    PositionPhotoActivity.getImages(activity).addAll(list);
                }
                // After a non-empty load the index is at least 2. This branch therefore fires when
                // the grid is still empty, e.g. a first page with no items keeps the index at 1.
                // It posts what 3 to refresh the adapter and hide the footer.
                if (PositionPhotoActivity.getPageModel(activity).getPageIndex() == 1 ||
                        PositionPhotoActivity.getImages(activity) == null || PositionPhotoActivity.getImages(activity).size() == 0) {
                    Message refresh = activity.myHandler.obtainMessage();
                    refresh.what = 3;
                    refresh.sendToTarget();
                } else if (list == null || list.size() < 20) {
                    PositionPhotoActivity.getGridView(activity).dismissfooterview();
                    PositionPhotoActivity.getAdapter(activity).showLastItem(true);
                    PositionPhotoActivity.getAdapter(activity).showLastTips(true, 2);
                    PositionPhotoActivity.getAdapter(activity).notifyDataSetChanged();
                } else {
                    PositionPhotoActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 2:
                // With nothing shown yet, the error replaces the grid with a retry view. Otherwise
                // the existing images stay and only the tail tip changes.
                if (PositionPhotoActivity.getPageModel(activity).getPageIndex() == 1 ||
                        PositionPhotoActivity.getImages(activity) == null || PositionPhotoActivity.getImages(activity).size() == 0) {
                    PositionPhotoActivity.getLoadingView(activity).updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载")
                            .setButtonText1("重新加载").setLoadingViewClickListener(new PhotoLoadingClickListener(PhotoHandler.this));
                } else {
                    PositionPhotoActivity.getAdapter(activity).showLastTips(true, 2);
                    PositionPhotoActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 3:
                PositionPhotoActivity.getAdapter(activity).notifyDataSetChanged();
                PositionPhotoActivity.getGridView(activity).dismissfooterview();
                break;
            default:
                break;
        }
        // Runs after every message, error and unknown codes included, so the grid's load-more
        // state is always released.
        PositionPhotoActivity.stopLoadMore(activity);
        return false;
    }
}

/*
 * Retry action for the photo page's error view. It switches the loading view to type 1, resets
 * paging to page 1 so the next result replaces the grid, and starts a new photo load.
 */
package unnamed;

import com.welmenix.triphare.PositionPhotoActivity;
import com.welmenix.views.LoadingView;

class PhotoLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
    private final PhotoHandler parent;

    PhotoLoadingClickListener(PhotoHandler photoHandler) {
        parent = photoHandler;
    }

    @Override
    public void onClickType(int type) {
        PositionPhotoActivity.getLoadingView(parent.activity).updateLoadingType(1);
        PositionPhotoActivity.getPageModel(parent.activity).setPageIndex(1);
        PositionPhotoActivity.loadPhotos(parent.activity);
    }
}

/*
 * Restarts photo loading from the first page when the retry button on the error screen is clicked,
 * whatever type is reported. Resetting the page index to 1 makes the next non-empty reply clear
 * the old list before adding.
 */
package unnamed;

import com.welmenix.triphare.FriendPhotoActivity;
import com.welmenix.views.LoadingView;

class FriendPhotoRetryClickListener implements LoadingView.OnLoadingViewClickListener {

	final FriendPhotoMessageCallback photoHandler;
	
	FriendPhotoRetryClickListener(FriendPhotoMessageCallback photoHandler){
		super();
		this.photoHandler = photoHandler;
	}
	
	@Override
	public void onClickType(int type) {
		FriendPhotoActivity.getLoadingView(photoHandler.activity).updateLoadingType(1);
		FriendPhotoActivity.getPage(photoHandler.activity).setPageIndex(1);
		FriendPhotoActivity.startLoading(photoHandler.activity);
	}

}

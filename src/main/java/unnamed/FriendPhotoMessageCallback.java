/*
 * Drives the friend photo grid from loading results, with paging kept in the activity's page
 * object. Page index 1 means nothing has been loaded yet, each non-empty batch advances it, and a
 * batch under 20 images marks the end. An empty result posts what 3 back through myHandler, which
 * chooses between an own-page empty state with create buttons and a plain one. Failures show a
 * retry screen or an in-list tip.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.ImageModel;
import com.welmenix.triphare.FriendPhotoActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;

import java.util.List;

/**
 * Applies photo results: what 1 a loaded page, 2 a failed request, 3 nothing to show. Every
 * message first resets the footer and tips and ends with finishLoading.
 */
public class FriendPhotoMessageCallback implements Handler.Callback {
	
	final FriendPhotoActivity activity;
	
	public FriendPhotoMessageCallback(FriendPhotoActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		FriendPhotoActivity.getLoadingView(activity).updateLoadingType(0);
		FriendPhotoActivity.getAdapter(activity).showLastTips(false, -1);
		FriendPhotoActivity.getAdapter(activity).showLastItem(false);
		FriendPhotoActivity.getGridView(activity).showfooterview();
		switch (msg.what) {
		case 1://信息获取成功
			List<ImageModel> images = (List<ImageModel>) msg.obj;
			// On page 1 the list is cleared before adding, so a reload replaces old photos instead
			// of appending to them.
			if (images != null && images.size() > 0) {
				if (FriendPhotoActivity.getPage(activity).getPageIndex() == 1) {
					FriendPhotoActivity.getPhotos(activity).clear();
				}
				FriendPhotoActivity.getPage(activity).setPageIndex(FriendPhotoActivity.getPage(activity).getPageIndex()+1);
				FriendPhotoActivity.getPhotos(activity).addAll(images);
			}
			
			// For example, page 1 returns 20 images, the index becomes 2 and the footer stays for
			// more. Page 2 then returns 5, the index becomes 3, and 5 < 20 hides the footer and
			// shows end tip 1. If page 1 returns nothing, the index stays 1 and what 3 is posted.
			if (FriendPhotoActivity.getPage(activity).getPageIndex() == 1 || 
					FriendPhotoActivity.getPhotos(activity) == null ||
					FriendPhotoActivity.getPhotos(activity).size() == 0) {
				Message message = activity.myHandler.obtainMessage();
				message.what = 3;
				message.sendToTarget();
			} else {
				if (images == null ||
						images.size() < 20) {
					FriendPhotoActivity.getGridView(activity).dismissfooterview();
					FriendPhotoActivity.getAdapter(activity).showLastItem(true);
					FriendPhotoActivity.getAdapter(activity).showLastTips(true, 1);
				}
				FriendPhotoActivity.getAdapter(activity).notifyDataSetChanged();
			}
			break;
		case 2://获取失败
			// A failure before any photos are shown replaces the whole view with the retry screen.
			// Later failures keep the loaded photos and show tip type 2 at the end of the list.
			if (FriendPhotoActivity.getPage(activity).getPageIndex() == 1 || 
					FriendPhotoActivity.getPhotos(activity) == null ||
					FriendPhotoActivity.getPhotos(activity).size() == 0) {
				FriendPhotoActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络出错啦，请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(
						new FriendPhotoRetryClickListener(this));
			} else {
				FriendPhotoActivity.getAdapter(activity).showLastTips(true, 2);
				FriendPhotoActivity.getAdapter(activity).notifyDataSetChanged();
			}
			break;
		case 3://获取数据为空
			// This is the own-page check: the friend id is compared with the stored user GUID, and
			// only on a match are the two create buttons offered.
			if (FriendPhotoActivity.getFriendId(activity).equals(SPUtils.getString(activity, SPUtils.USERGUID, ""))) {
				FriendPhotoActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_photo_icon)
				.setTipsText("你还没有发布任何图片")
				.setButtonText1("创建邀约")
				.setButtonText2("创建状态").setLoadingViewClickListener(
						new FriendPhotoCreateClickListener(this));
			}else {
				FriendPhotoActivity.getLoadingView(activity)
				.updateLoadingType(2)
				.setViewIcon(R.drawable.null_photo_icon)
				.setTipsText("还没有发布任何图片");
			}
			break;
		}
		
		FriendPhotoActivity.finishLoading(activity);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}

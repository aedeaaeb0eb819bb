/*
 * Turns the friend photo request into messages for the activity's myHandler: a reply is parsed
 * into a list of images and sent as what 1, and a failure is sent as what 2. Progress updates are
 * ignored and not passed to the base class.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetFriendPhoto1132Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ImageModel;
import com.welmenix.triphare.FriendPhotoActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class FriendPhotoListCallBack extends HttpRequestCallBack {
	
	final FriendPhotoActivity activity;
	
	public FriendPhotoListCallBack(FriendPhotoActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		// The parsed list may be null or empty; the what 1 branch of FriendPhotoMessageCallback
		// treats both as no new images.
		List<ImageModel> images = GetFriendPhoto1132Engine.parseResult(EncodeUtils.removeBOM(response));
		Message message = activity.myHandler.obtainMessage();
		message.obj = images;
		message.what = 1;
		message.sendToTarget();
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		Message message = activity.myHandler.obtainMessage();
		message.what = 2;
		message.sendToTarget();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

}

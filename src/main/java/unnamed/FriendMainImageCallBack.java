/*
 * Handles the reply to an image upload for the friend page: the BOM-stripped response is parsed,
 * and a non-null result is set as the user info image and the adapter is refreshed. Unlike the
 * avatar reply, nothing is written to shared preferences, and onError and onLoading only defer to
 * the base class.
 */
package unnamed;

import com.welmenix.engine.PostImageFile1078Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;

public class FriendMainImageCallBack extends HttpRequestCallBack {
	
	final FriendMainActivity activity;
	
	public FriendMainImageCallBack(FriendMainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error,boolean isOnCallback) {
		super.onError(error,isOnCallback);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		String result = PostImageFile1078Engine.parseResult(EncodeUtils.removeBOM(response));
		if (result != null) {
			FriendMainActivity.getUserInfo(activity).setImg(result);
			FriendMainActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onLoading(long total, long current,boolean isUploading) {
		super.onLoading(total, current,isUploading);
	}
}

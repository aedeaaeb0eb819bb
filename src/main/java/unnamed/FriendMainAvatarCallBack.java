/*
 * Handles the reply to an avatar change request. The response has its BOM removed and is parsed,
 * and a non-null result becomes the friend page's new icon path. That path is set on the shown
 * user info, saved in shared preferences under PERSIONINFO_ICONPATH, and redrawn through the
 * adapter.
 */
package unnamed;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

public class FriendMainAvatarCallBack extends HttpRequestCallBack {
	
	final FriendMainActivity activity;
	
	public FriendMainAvatarCallBack(FriendMainActivity activity){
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
		// A null parse result leaves the user info, the preferences and the list untouched.
		String result = ChangeUserInfor1042Engine.parseResult(EncodeUtils.removeBOM(response));
		if (result != null) {
			FriendMainActivity.getUserInfo(activity).setFu(result);
			SPUtils.setString(activity, SPUtils.PERSIONINFO_ICONPATH, result);
			FriendMainActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onLoading(long total, long current,boolean isUploading) {
		super.onLoading(total, current,isUploading);
	}
}

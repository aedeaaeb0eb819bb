/*
 * Turns the reply for a page of dynamics into a message for the activity's setDataHandler. Success
 * sends what 1 with the parsed list as obj, after the BOM is removed. Failure sends a bare what 2.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

/**
 * 获取动态列表
 * 
 */
public class DynamicListCallback extends HttpRequestCallBack {
	public DynamicListCallback(final FriendMainActivity activityA) {
		this.activity = activityA;
	}

	final FriendMainActivity activity;

	@Override
	public void onError(final Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);

		this.activity.setDataHandler
				.obtainMessage(2)
				.sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		result = EncodeUtils.removeBOM(result);
		final List<DynamicModel> list = GetNothingNewInformation1120Engine
				.parseResult(result, this.activity);

		// Going through the handler runs the list update on the handler's looper thread rather
		// than inside the HTTP callback.
		Message msg = this.activity.setDataHandler
				.obtainMessage(1);
		msg.obj = list;
		msg.sendToTarget();
	}
}

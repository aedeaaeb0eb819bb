/*
 * Handles the reply to a phone-based password reset. The engine turns the BOM-stripped body into a
 * boolean, and the activity is closed only when it is true, with a short toast either way.
 */
package unnamed;

import com.welmenix.engine.ChangePasswordByPhone1025Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChangePasswordByPhoneActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 手机号修改密码回调
 *
 */
public class ChangePasswordByPhoneCallback extends HttpRequestCallBack {

	final ChangePasswordByPhoneActivity activity;

	public ChangePasswordByPhoneCallback(ChangePasswordByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// A network error shows the same failure toast as a false parse result and leaves the
		// activity open, so the user can try again.
		super.onError(arg0, arg1);
		ScreenOutput.makeShort(activity, "密码重置失败");
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		boolean result = ChangePasswordByPhone1025Engine.parseResult(EncodeUtils
				.removeBOM(arg0));
		if (result) {
			ScreenOutput.makeShort(activity, "密码重置成功");
			activity.finish();
		} else {
			ScreenOutput.makeShort(activity, "密码重置失败");
		}
	}

}

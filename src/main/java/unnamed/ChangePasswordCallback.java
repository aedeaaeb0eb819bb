/*
 * Handles the reply to an in-app password change by logging the BOM-stripped body and letting the
 * engine decide success. The activity closes only on success.
 */
package unnamed;

import com.welmenix.engine.ChangePassword1043Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChangePasswordActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 修改密码回调
 */
public class ChangePasswordCallback extends HttpRequestCallBack {
	final ChangePasswordActivity activity;

	public ChangePasswordCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		ScreenOutput.makeShort(activity, "密码修改失败");
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = EncodeUtils.removeBOM(arg0);
		// The cleaned body is logged before parsing, so the raw reply is visible even when parsing
		// reports failure.
		ScreenOutput.logI(result);
		if (ChangePassword1043Engine.parseResult(result, activity)) {
			ScreenOutput.makeShort(activity, "密码修改成功");
			activity.finish();
		} else {
			ScreenOutput.makeShort(activity, "密码修改失败");
		}
	}
}

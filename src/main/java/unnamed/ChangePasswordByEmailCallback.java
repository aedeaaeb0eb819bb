/*
 * Reacts to the server's reply to an email password recovery request. The body has its BOM
 * stripped and is reduced to a result code by the verify-code engine. That code picks the toast
 * shown on the held activity.
 */
package unnamed;

import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChangePasswordByEmailActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 邮箱修改密码回调
 */
public class ChangePasswordByEmailCallback extends HttpRequestCallBack {

	final ChangePasswordByEmailActivity activity;

	public ChangePasswordByEmailCallback(ChangePasswordByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
 	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = GetPhoneVerifyCode1024Engine.parseResult(EncodeUtils
				.removeBOM(arg0));
		// Code "100" means the password was mailed, and the application's removeActivity is then
		// called with 2. Code "-1005" reports an unregistered email, and any other code gives a
		// generic failure.
		if (result.equals("100")) {
			ScreenOutput.makeLong(activity, "密码已发送至您的邮箱，请注意查收");
			TriphareApplication ta = (TriphareApplication) activity
					.getApplicationContext();
			ta.removeActivity(2);
		} else if (result.equals("-1005")) {
			ScreenOutput.makeLong(activity, "该邮箱没有注册");
		} else {
			ScreenOutput.makeLong(activity, "密码找回失败");
		}
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		ScreenOutput.makeLong(activity, "密码找回失败");
	}

}

/*
 * Handles the reply to a verification code request during phone password reset. The BOM-stripped
 * body is logged and parsed into a result code. Every outcome except "100" makes the code button
 * clickable again so the user can retry.
 */
package unnamed;

import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChangePasswordByPhoneActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 手机验证码发送回调
 *
 */
public class PhoneVerifyCodeCallback extends HttpRequestCallBack {

	final ChangePasswordByPhoneActivity activity;

	public PhoneVerifyCodeCallback(ChangePasswordByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		ChangePasswordByPhoneActivity.getCodeButton(activity).setClickable(true);
		ScreenOutput.makeShort(activity, "验证码获取失败");
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(result);
		String r = GetPhoneVerifyCode1024Engine.parseResult(result);
		// On "100" the send time is saved under REGISTRATION_COUNTDOWN and the countdown is
		// refreshed, and the button's clickable state is left as it was. "-1005" means the number
		// is not registered.
		if (r.equals("100")) {
			SPUtils.setLong(activity,
					SPUtils.REGISTRATION_COUNTDOWN,
					System.currentTimeMillis());
			ChangePasswordByPhoneActivity.refreshCountdownOf(activity);
		} else if (r.equals("-1005")) {
			ChangePasswordByPhoneActivity.getCodeButton(activity).setClickable(true);
			ScreenOutput.makeShort(activity, "该手机号没有注册");
		} else {
			ChangePasswordByPhoneActivity.getCodeButton(activity).setClickable(true);
			ScreenOutput.makeShort(activity, "验证码获取失败");
		}
	}

}

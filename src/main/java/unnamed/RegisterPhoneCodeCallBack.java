/*
 * Handles the request for an SMS verification code from RegisterPhoneActivity. Success stores the
 * current time through SPUtils under REGISTRATION_COUNTDOWN and then calls refreshCountdown. A
 * false parse or a request error makes the code button clickable again and shows a toast.
 */
package unnamed;

import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RegisterPhoneActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class RegisterPhoneCodeCallBack extends HttpRequestCallBack {

	final RegisterPhoneActivity activity;

	public RegisterPhoneCodeCallBack(RegisterPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		// 回复界面状态
		RegisterPhoneActivity.getCodeButton(activity).setClickable(true);
		ScreenOutput.makeShort(activity, "验证码获取失败");
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String realJsonString = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(realJsonString);
		if (GetPhoneVerifyCode1024Engine.parseResult(realJsonString, activity)) {
			// 运行按钮动画
			SPUtils.setLong(activity, SPUtils.REGISTRATION_COUNTDOWN,
					System.currentTimeMillis());
			RegisterPhoneActivity.refreshCountdown(activity);
		} else {
			// 界面状态恢复
			RegisterPhoneActivity.getCodeButton(activity).setClickable(true);
			ScreenOutput.makeShort(activity, "验证码获取失败");
		}
	}
}

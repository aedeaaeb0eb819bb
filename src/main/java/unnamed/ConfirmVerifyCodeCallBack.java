/*
 * Handles the server's answer to a phone verification-code check for RegisterPhoneActivity. A true
 * parse of the BOM-stripped body hands the activity's registration parameters to
 * RegisterUserInforActivity and finishes the phone screen. A false parse or a failed request shows
 * the same wrong-code toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.engine.ConfirmVerifyCode1112Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RegisterPhoneActivity;
import com.welmenix.triphare.RegisterUserInforActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.io.Serializable;
import java.util.Map;

public class ConfirmVerifyCodeCallBack extends HttpRequestCallBack {

	final RegisterPhoneActivity activity;

	public ConfirmVerifyCodeCallBack(RegisterPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String realJsonString = EncodeUtils.removeBOM(result);
		if (ConfirmVerifyCode1112Engine.parseResult(realJsonString)) {
			// 验证码正确，跳转
			final Map<String, Object> registerParams = activity
					.getRegisterParams();
			// With null parameters nothing happens: no navigation and no toast, so the user stays
			// on the phone screen.
			if (registerParams != null) {
				Intent intent = new Intent(activity,
						RegisterUserInforActivity.class);
				Bundle bundle = new Bundle();
				// The cast needs the map from getRegisterParams to be Serializable, such as a
				// HashMap. Any other map type throws ClassCastException here.
				bundle.putSerializable(
						"register_params",
						(Serializable) registerParams);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// 验证码错误，提示
			ScreenOutput.makeShort(activity, "验证码错误");
		}
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		ScreenOutput.makeShort(activity, "验证码错误");
	}
}

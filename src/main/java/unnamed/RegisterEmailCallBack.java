/*
 * Handles RegisterEmailActivity's email check. A true parse, which also receives the activity,
 * passes its registration parameters to RegisterUserInforActivity. A false parse shows an
 * email-already-registered toast, and a request error shows a longer network toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.engine.ConfirmEmail1119Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RegisterEmailActivity;
import com.welmenix.triphare.RegisterUserInforActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.io.Serializable;
import java.util.Map;

public class RegisterEmailCallBack extends HttpRequestCallBack {

	final RegisterEmailActivity activity;

	public RegisterEmailCallBack(RegisterEmailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	/**
	 * 成功：跳转到输入信息界面；失败：弹出邮箱已被注册
	 */
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String realJsonString = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(realJsonString);
		if (ConfirmEmail1119Engine.parseResult(realJsonString, activity)) {
			// 邮箱验证成功
			final Map<String, Object> registerParams = activity
					.getRegisterParams();
			// Null parameters skip navigation silently. Unlike the phone flow, this screen is not
			// finished, so Back returns to it.
			if (registerParams != null) {
				Intent intent = new Intent(activity,
						RegisterUserInforActivity.class);
				Bundle bundle = new Bundle();
				// As in the phone flow, the map must be Serializable for this cast to succeed.
				bundle.putSerializable(
						"register_params",
						(Serializable) registerParams);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else {
			// 邮箱验证失败
			ScreenOutput.makeShort(activity, "邮箱已注册");
		}
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		ScreenOutput.makeLong(activity, "网络不给力，稍后再试试吧");
	}
}

/*
 * Runs the registration request. It shows a loading dialog when the request starts; on a
 * successful parse it marks registration done, stores the account name and password and calls
 * startLogin. A failed parse closes the dialog, and a network error also shows a toast.
 */
package unnamed;

import com.welmenix.engine.UserPhoneRegister1000Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RegisterUserNameActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class RegisterUserCallBack extends HttpRequestCallBack {
	final RegisterUserNameActivity activity;

	public RegisterUserCallBack(RegisterUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		// On success the dialog is not closed here and stays open for startLogin.
		activity.showLoadingDialog();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		if (UserPhoneRegister1000Engine.parseResult(
				EncodeUtils.removeBOM(responseInfo), activity)) {
			RegisterUserNameActivity.setRegisterSucceeded(activity,true);
			// The account name is tp when present, otherwise em, the same choice LoginCallBack
			// makes.
			if (RegisterUserNameActivity.getRegisterParamsMap(activity).containsKey("tp")) {
				SPUtils.setString(activity, SPUtils.USERNAME,
						RegisterUserNameActivity.getRegisterParamsMap(activity).get("tp").toString());
			} else {
				SPUtils.setString(activity, SPUtils.USERNAME,
						RegisterUserNameActivity.getRegisterParamsMap(activity).get("em").toString());
			}
			// Credentials are stored before startLogin runs.
			SPUtils.setString(activity, SPUtils.PASSWORD,
					RegisterUserNameActivity.getRegisterParamsMap(activity).get("pwd").toString());
			activity.startLogin();
		} else {
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		activity.dismissLoadingDialog();
		// The toast is shown only for network errors; a failed parse just closes the dialog.
		ScreenOutput.makeLong(activity, "网络不给力，稍后再试试吧");
	}
}

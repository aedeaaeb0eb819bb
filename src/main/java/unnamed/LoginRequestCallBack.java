/*
 * Handles the login request. The loading dialog shows when the request starts and is dismissed on
 * every finish path: success, failed parse and error. On success the keep flag, the trimmed
 * account name and the encoded password are saved to preferences, services are started, the
 * activity goes back, and a chat login is made with the stored user guid.
 */
package unnamed;

import com.welmenix.engine.Login1001Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

public class LoginRequestCallBack extends HttpRequestCallBack {

	final LoginActivity activity;

	public LoginRequestCallBack(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.showLoadingDialog();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		// 请求成功，解析结果
		boolean status = Login1001Engine.parseResult(
				EncodeUtils.removeBOM(responseInfo), activity);
		// 登录成功
		if (status) {
			SPUtils.setBoolean(activity, SPUtils.ISKEEP, true);
			SPUtils.setString(activity, SPUtils.USERNAME,
					LoginActivity.getAccountEditText(activity).getText().toString().trim());
			// If encoding fails, the error is only printed. The rest of the login still runs, but
			// no new password is saved.
			try {
				SPUtils.setString(activity, SPUtils.PASSWORD, DesUtils
						.encode(LoginActivity.getPasswordEditText(activity).getText()
								.toString().trim()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			activity.initAllService();
			activity.loginBackActivity();
			// 登录环信
			String userName = SPUtils.getString(activity, SPUtils.USERGUID, "");
			String password = "<EASEMOB_PASSWORD>";
			activity.loginEasemob(userName, password);
			// The dialog is dismissed last, after the activity has gone back and the chat login
			// has started.
			activity.dismissLoadingDialog();
		} else {
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onError(Throwable e, boolean fromNet) {
		super.onError(e, fromNet);
		activity.dismissLoadingDialog();
	}

}

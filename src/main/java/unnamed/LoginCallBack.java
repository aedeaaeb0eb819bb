/*
 * Handles the login response after registration. On a successful parse it keeps the session,
 * stores the account name and password in preferences, starts services, calls loginEasemob with
 * the stored user guid and opens friend recommendations; otherwise it only closes the loading
 * dialog.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.engine.Login1001Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RecommendFriendsActivity;
import com.welmenix.triphare.RegisterUserNameActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class LoginCallBack extends HttpRequestCallBack {
	final RegisterUserNameActivity activity;

	public LoginCallBack(RegisterUserNameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		responseInfo = EncodeUtils.removeBOM(responseInfo);
		ScreenOutput.logI("onSuccess: " + responseInfo);
		if (Login1001Engine.parseResult(responseInfo, activity)) {
			SPUtils.setBoolean(activity, SPUtils.ISKEEP, true);
			// The account name is the tp parameter when present, otherwise em.
			if (RegisterUserNameActivity.getRegisterParamsMap(activity).containsKey("tp")) {
				SPUtils.setString(activity, SPUtils.USERNAME,
						RegisterUserNameActivity.getRegisterParamsMap(activity).get("tp").toString());
			} else {
				SPUtils.setString(activity, SPUtils.USERNAME,
						RegisterUserNameActivity.getRegisterParamsMap(activity).get("em").toString());
			}
			// A missing pwd entry makes toString throw; the catch skips storing the password but
			// lets login continue.
			try {
				SPUtils.setString(activity, SPUtils.PASSWORD,
						RegisterUserNameActivity.getRegisterParamsMap(activity).get("pwd").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.initAllService();
			activity.dismissLoadingDialog();
			// USERGUID is read from preferences at this moment, with an empty string if none is
			// stored; the password argument is a fixed string, not the user's.
			activity.loginEasemob(SPUtils.getString(activity, SPUtils.USERGUID, ""),
					"EASEMOB_PASSWORD");
			activity.startActivity(new Intent(activity,
					RecommendFriendsActivity.class));
			((TriphareApplication) activity.getApplicationContext())
					.removeActivity(4);
		} else {
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		// Any request error only closes the loading dialog, leaving the user on the registration
		// screen.
		activity.dismissLoadingDialog();
	}
}

/*
 * Handles the server reply to the current-password check. The reply has its byte-order mark
 * removed before it is parsed. On success the change-password screen opens and receives the typed
 * password; otherwise an error dialog is shown. Network errors show a short toast, and cancel and
 * finish do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.engine.ChangePassword1043Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.AccountSecurityActivity;
import com.welmenix.triphare.ChangePasswordActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import org.xutils.common.Callback;

public class ChangePasswordCallBack extends HttpRequestCallBack {

	final AccountSecurityActivity activity;
	
	public ChangePasswordCallBack(AccountSecurityActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		boolean success = ChangePassword1043Engine.parseResult(EncodeUtils.removeBOM(result),this.activity);
		if(success){
			Intent intent = new Intent(this.activity,ChangePasswordActivity.class);
			Bundle bundle = new Bundle();
			// The key is "psd" and the value is the activity's pswd field, which PasswordWatcher
			// overwrites on every edit.
			bundle.putString("psd", activity.pswd);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		}else{
			// The builder lives on the activity and is created once, then reused and reconfigured
			// on each failure.
			if(this.activity.abuilder == null)
				this.activity.abuilder = new YesOrNoDialog.Builder(this.activity);
			this.activity.abuilder.setTitle("帐号安全");
			this.activity.abuilder.setMessage("密码错误，请重新输入；如密码丢失，请退出到登录页，通过忘记密码找回");
			//点击消失
			this.activity.abuilder.setPositiveButton("确定",new PasswordErrorDismissListener(this));
			this.activity.abuilder.create().show();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		ScreenOutput.makeShort(this.activity, "网络不给力，稍后再试试吧");
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}

/*
 * On confirm, builds the password-check request with op "0" and the DES-encoded current password.
 * It sends the request only when a network is available and closes the dialog either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.engine.ChangePassword1043Engine;
import com.welmenix.triphare.AccountSecurityActivity;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordConfirmListener implements DialogInterface.OnClickListener {
	
	final AccountSecurityActivity activity;
	public ChangePasswordConfirmListener(AccountSecurityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("op", "0");
		// If encoding throws, the stack trace is printed and the request goes out without an "old"
		// entry.
		try {
			params.put("old", DesUtils.encode(this.activity.pswd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(NetWorkUtils.isNetwork(this.activity)){
			ChangePassword1043Engine.getResult(this.activity.HttpCallBack_ChangePassword, params, this.activity);
		}else{
			ScreenOutput.makeShort(this.activity, "网络不给力，请稍后再试试！");
		}
		dialog.dismiss();
	}

}

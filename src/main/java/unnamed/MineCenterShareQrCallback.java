/*
 * Callback for the share QR request. It parses the reply into a share URL, stores the URL in
 * preferences and shows it as a QR code. It shows a busy toast when the request fails or the reply
 * gives no URL.
 */
package unnamed;

import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.MineCenterActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class MineCenterShareQrCallback extends HttpRequestCallBack{

	final MineCenterActivity activity;
	
	public MineCenterShareQrCallback(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t,strMsg);
		ScreenOutput.makeShort(activity,"系统繁忙，请稍候再试！");
	}
	
	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// Any byte-order mark is stripped before parsing, so the parser sees only the body text.
		String s = EncodeUtils.removeBOM(t);
		// The result is stored on the activity even when it is null. A null result leads to the
		// error toast below.
		activity.shareUrl = ShareFriendMain1167Engine.parseResult(s);
        if (activity.shareUrl != null) {
            // The URL is saved under USERQRCODE before showQRCode runs.
            SPUtils.setString(activity, SPUtils.USERQRCODE, activity.shareUrl);
            activity.showQRCode(activity.shareUrl);
        } else {
            ScreenOutput.makeShort(activity,"系统繁忙，请稍候再试！");
        }

	}

}

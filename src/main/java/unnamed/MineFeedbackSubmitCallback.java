/*
 * Callback for the feedback submission. It strips any BOM from the reply, logs it, and lets
 * SendFeedback1044Engine decide success. On success it shows a thank-you toast and closes the
 * screen; otherwise it shows a failure toast.
 */
package unnamed;

import com.welmenix.engine.SendFeedback1044Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.MineSettingsAboutFeedbackActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class MineFeedbackSubmitCallback extends HttpRequestCallBack{

	final MineSettingsAboutFeedbackActivity activity;
	
	public MineFeedbackSubmitCallback(MineSettingsAboutFeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		// No toast is shown on a request error; only the base class handling runs.
		super.onError(t,strMsg);
	}
	
	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		String reply = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(reply);
		if(SendFeedback1044Engine.parseResult(reply,activity)){
			ScreenOutput.makeLong(activity,"反馈成功，感谢您的意见反馈");
			// Only success closes the screen. On failure the user stays on the feedback form.
			activity.finish();
		}else{
			ScreenOutput.makeLong(activity,"反馈失败");
		}
	}
}

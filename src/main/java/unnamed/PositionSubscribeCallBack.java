/*
 * Completes a subscribe toggle for the position shown in PositionWonderfulActivity. On a true
 * parse the position's is flag flips, the button stops loading in the matching state, and the new
 * flag is posted on the event bus with the position's psid. A false parse or a request error
 * restores the button's previous status.
 */
package unnamed;

import com.welmenix.engine.PositionWonderfulActivitySubscribe1196Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.PositionModelStatusChangeEvent;
import com.welmenix.triphare.PositionWonderfulActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ImageLoadingButton;
import com.umeng.analytics.MobclickAgent;

public class PositionSubscribeCallBack extends HttpRequestCallBack {

	final PositionWonderfulActivity activity;
	final ImageLoadingButton button;

	public PositionSubscribeCallBack(PositionWonderfulActivity activity,
			ImageLoadingButton button) {
		super();
		this.activity = activity;
		this.button = button;
	}

	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		// 请求失败时按钮恢复到原来的状态
		button.stopLoading(button.getButtonStatus());
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String realJsonString = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(realJsonString);
		if (PositionWonderfulActivitySubscribe1196Engine
				.parseResult(realJsonString)) {
			// Any nonzero value becomes 0 and 0 becomes 1. A resulting 1 stops the button with
			// status 7 and records the AAM_2 analytics event, while 0 uses status 6.
			PositionWonderfulActivity.getPosition(activity).setIs(
					PositionWonderfulActivity.getPosition(activity).getIs() == 0 ? 1
							: 0);
			switch (PositionWonderfulActivity.getPosition(activity).getIs()) {
			case 0:
				button.stopLoading(6);
				break;
			case 1:
				button.stopLoading(7);
				MobclickAgent.onEvent(activity, "AAM_2");
				break;
			}
			BusProvider
					.getInstance()
					.post(new PositionModelStatusChangeEvent(
							PositionWonderfulActivity.getPosition(activity)
									.getPsid(),
							PositionWonderfulActivity.getPosition(activity)
									.getIs()));
		} else {
			button.stopLoading(button.getButtonStatus());
		}
	}
}

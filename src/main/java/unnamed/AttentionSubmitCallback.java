/*
 * Handles the reply to a request that changes the follow state of the label shown in
 * LabelFilmMainActivity. When the reply parses as a success, the label's fo flag flips between 0
 * and 1. The button then leaves its loading state in the look that matches the flag, and 1.2
 * seconds later GzCountUpdateHandler adjusts the gz count. Whatever the parse result, the label
 * info is posted on the bus as a LabelFilmMainChangeEvent and an analytics event is logged.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.welmenix.engine.SubmitAttentionLabel1157Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelFilmMainChangeEvent;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.button.ImageLoadingButton;
import com.umeng.analytics.MobclickAgent;

public class AttentionSubmitCallback extends HttpRequestCallBack {

	final LabelFilmMainActivity activity;
	final ImageLoadingButton button;
	final TextView countView;

	public AttentionSubmitCallback(LabelFilmMainActivity activity, ImageLoadingButton button, TextView countView) {
		super();
		this.activity = activity;
		this.button = button;
		this.countView = countView;
	}

	@Override
	public void onError(Throwable e, boolean fromNet) {
		super.onError(e, fromNet);
		// On failure the button is stopped with the status it already has, so its look stays the
		// same as before the request.
		button.stopLoading(button.getButtonStatus());
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		boolean status = SubmitAttentionLabel1157Engine
				.parseResult(EncodeUtils.removeBOM(responseInfo));
		// 关注和取消关注成功
		if (status) {
			// The flip maps 0 to 1 and every other value, 1 included, to 0.
			LabelFilmMainActivity.getLabelInfo(activity).setFo(LabelFilmMainActivity.getLabelInfo(activity)
					.getFo() == 0 ? 1 : 0);
		}
		// This reads the flag after the flip. A value other than 0 or 1 matches neither case, so
		// the button is never told to stop loading.
		switch (LabelFilmMainActivity.getLabelInfo(activity).getFo()) {
		// 未关注态
		case 0:
			button.stopLoading(0);
			break;
		// 已关注态
		case 1:
			button.stopLoading(3);
			break;
		default:
			break;
		}

		if (status) {
			// The count change runs 1200 ms later on this thread's looper. The handler reads fo at
			// that moment, so it must still hold the flipped value.
			Handler changeHandler = new Handler(new GzCountUpdateHandler(this));
			changeHandler.sendEmptyMessageDelayed(0, 1200);
		}

		// This is posted even when status is false, so listeners get the unchanged label info too.
		BusProvider.getInstance().post(
				new LabelFilmMainChangeEvent(LabelFilmMainActivity.getLabelInfo(
						activity)));
		MobclickAgent.onEvent(activity, "AAK_1");
	}
}

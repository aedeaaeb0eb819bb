/*
 * Receives the paged response for an ActivitiesRelationBroadCastView's broadcast list and forwards
 * it to the view's setDataHandler. An error sends what=2; a success sends what=1 with the parsed
 * list, the same codes ActivitiesBroadCastHandler branches on.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetMineActivityChannelBroadCast1181Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ActivitiesRelationBroadCastView;

import java.util.List;

public class MineActivityBroadCastCallBack extends HttpRequestCallBack {

	final ActivitiesRelationBroadCastView view;

	public MineActivityBroadCastCallBack(ActivitiesRelationBroadCastView view) {
		super();
		this.view = view;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		this.view.setDataHandler.obtainMessage(2)
				.sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String jsonStr = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(jsonStr);
		List<ActivityMainModel> model = null;
		// Only type 0 is parsed. For any other type model stays null, and what=1 still goes out
		// with a null obj.
		switch (ActivitiesRelationBroadCastView.getType(this.view)) {
		case 0:
			model = GetMineActivityChannelBroadCast1181Engine.parseResult(jsonStr);
			break;
		default:
			break;
		}
		final Message message = this.view.setDataHandler
				.obtainMessage(1);
		message.obj = model;
		message.sendToTarget();
	}

}

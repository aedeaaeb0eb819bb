/*
 * Receives the HTTP response for an ActivitiesRelationView's list and forwards it to the view's
 * setDataHandler. An error posts what=2; a success posts what=1 with the parsed list as obj. The
 * view's type chooses which engine parses the JSON.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetMineActivityChannelBroadCast1181Engine;
import com.welmenix.engine.GetMineActivityChannelCreated1184Engine;
import com.welmenix.engine.GetMineActivityChannelInvited1183Engine;
import com.welmenix.engine.GetMineActivityChannelPassed1182Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ActivitiesRelationView;

import java.util.List;

public class ActivitiesRelationCallBack extends HttpRequestCallBack {

	final ActivitiesRelationView view;

	public ActivitiesRelationCallBack(ActivitiesRelationView view) {
		super();
		this.view = view;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		// Only what=2 is sent, with no error detail attached.
		this.view.setDataHandler.obtainMessage(2)
				.sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String jsonStr = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(jsonStr);
		List<ActivityMainModel> model = null;
		// Type 0 uses the 1181 engine, 1 uses 1183, 2 uses 1184 and 3 uses 1182. Any other type
		// leaves model null, and what=1 is still sent with a null obj.
		switch (ActivitiesRelationView.getType(this.view)) {
		case 0:
			model = GetMineActivityChannelBroadCast1181Engine.parseResult(jsonStr);
			break;
		case 1:
			model = GetMineActivityChannelInvited1183Engine.parseResult(jsonStr);
			break;
		case 2:
			model = GetMineActivityChannelCreated1184Engine.parseResult(jsonStr);
			break;
		case 3:
			model = GetMineActivityChannelPassed1182Engine.parseResult(jsonStr);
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

/*
 * Handles the server's answer to a trip edit sent from EditorTravelActivity. The answer is
 * stripped of its byte order mark, logged, and judged by the activity's te engine.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.EditorTravelActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * Closes the editor once the server confirms the edit; otherwise the editor stays open with the
 * user's changes.
 */
public class EditTravelCallBack extends HttpRequestCallBack {
	final EditorTravelActivity activity;

	/**
	 * outer is the activity that reads and closes on the result; context only goes to the base
	 * callback.
	 */
	public EditTravelCallBack(EditorTravelActivity outer, EditorTravelActivity context) {
		super(context);
		this.activity = outer;
	}

	/**
	 * Empty and without a super call, so the base class's start behaviour does not run here.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		ScreenOutput.makeShort(activity, "修改失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		// A false result from EditTravelResult keeps the activity and its fields as they are.
		if (activity.te.EditTravelResult(JsonStr, activity)) {
			activity.finish();
		}
	}
}

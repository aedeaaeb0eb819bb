/*
 * Handles the server's answer to deleting the record open in EditorTravelActivity. A network
 * failure shows the 删除失败 toast. On success the activity's te engine parses the response and
 * decides whether the editor finishes.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.EditorTravelActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * Closes the editor once the server confirms the delete; otherwise the editor stays open.
 */
public class DeleteTravelDetailCallBack extends HttpRequestCallBack {
	final EditorTravelActivity activity;

	/**
	 * outer is the editor that finishes; context goes only to the base callback.
	 */
	public DeleteTravelDetailCallBack(EditorTravelActivity outer, EditorTravelActivity context) {
		super(context);
		this.activity = outer;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		ScreenOutput.makeShort(activity, "删除失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		if (activity.te.deleteTravelResult(JsonStr, activity)) {
			activity.finish();
		}
	}
}

/*
 * Bridges the dynamics-list HTTP request to the activity's data handler: a failure posts message
 * 2, and a success parses the BOM-stripped body into a list of DynamicModel and posts it as
 * message 1.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class ActivityMainNothingNewCallBack extends HttpRequestCallBack {

	final ActivityMainActivity activity;

	public ActivityMainNothingNewCallBack(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean msg) {
		super.onError(error, msg);
		activity.setDataHandler.obtainMessage(2)
		.sendToTarget();
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		List<DynamicModel> list = GetNothingNewInformation1120Engine
				.parseResult(EncodeUtils.removeBOM(responseInfo), activity);
		// A null list is still posted as message 1; the handler then leaves the data as it is and
		// hides the footer.
		Message tmpMsg = activity.setDataHandler.obtainMessage(1);
		tmpMsg.obj = list;
		tmpMsg.sendToTarget();
	}

}

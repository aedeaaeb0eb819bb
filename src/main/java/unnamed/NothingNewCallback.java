/*
 * Fetches the film page's dynamic entries and passes the outcome to the activity's setDataHandler.
 * It sends message 2 on error and message 1 with the parsed list on success, the two codes
 * FilmListHandlerCallback handles.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class NothingNewCallback extends HttpRequestCallBack {

	final FilmMainActivity activity;

	public NothingNewCallback(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
		activity.setDataHandler.obtainMessage(2).sendToTarget();
	}

	@Override
	public void onSuccess(String res) {
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		List<DynamicModel> list = GetNothingNewInformation1120Engine
				.parseResult(res, activity);
		// The list is sent even when parsing returned null, so the receiver has to accept a null
		// obj.
		Message msg = activity.setDataHandler.obtainMessage(1);
		msg.obj = list;
		msg.sendToTarget();
	}
}

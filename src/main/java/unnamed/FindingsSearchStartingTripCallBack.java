package unnamed;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.FindingsSearchStartingTripActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

import java.util.List;

/**
 * Parses one page of the search answer (dt.tl) and hands it to the activity's handler: what 1
 * carries the items (null when the answer was rejected), what 0 reports a failed request.
 */
public class FindingsSearchStartingTripCallBack extends HttpRequestCallBack {
	final FindingsSearchStartingTripActivity activity;

	public FindingsSearchStartingTripCallBack(FindingsSearchStartingTripActivity outer, FindingsSearchStartingTripActivity context) {
		super(context);
		this.activity = outer;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		activity.myHander.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		List<TravelItemModel> items = FindingsSearchStartingTripActivity.getEngine(activity).getTravelItemInformationResult(JsonStr, activity);
		Message msg = activity.myHander.obtainMessage(1);
		msg.obj = items;
		msg.sendToTarget();
	}
}

/*
 * Handles the report request: a response that parses as success posts message 1 to the activity's
 * handler, while a failed parse or a network error shows a failure toast.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetReportData1015Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ReportCallBack extends HttpRequestCallBack {
	final ReportInformationActivity activity;

	public ReportCallBack(ReportInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		responseInfo = EncodeUtils.removeBOM(responseInfo);
		ScreenOutput.logI(responseInfo);
		if (GetReportData1015Engine.parseResult(responseInfo)) {
			// Message 1 is the success code that ReportHandler acts on; the toast and closing of
			// the screen happen there.
			Message message = activity.mHandler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		} else {
			ScreenOutput.makeShort(activity, "举报失败");
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		ScreenOutput.makeShort(activity, "举报失败");
	}
}

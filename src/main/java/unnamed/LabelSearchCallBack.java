/*
 * Receives the label search HTTP response, parses it into dynamic items and hands them to the
 * activity's handler as message 1, or sends message 2 on a network error. On a successful response
 * it also shows the help overlay once and records in preferences that it was shown.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.SearchLabelActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class LabelSearchCallBack extends HttpRequestCallBack {
	final SearchLabelActivity activity;

	public LabelSearchCallBack(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		// Cleared at once so a new request can start; SearchLabelHandler clears it again after
		// handling the message.
		SearchLabelActivity.setRequesting(activity,false);
		activity.setDataHandler.obtainMessage(2)
				.sendToTarget();
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		responseInfo = EncodeUtils.removeBOM(responseInfo);
		ScreenOutput.logI(responseInfo);
		List<DynamicModel> allData = GetNothingNewInformation1120Engine
				.parseResult(responseInfo, activity);
		// Passing the list through the handler moves list updates onto the handler's thread; a
		// null or empty list is valid and the handler reads it as no more data.
		Message message = activity.setDataHandler.obtainMessage(1);
		message.obj = allData;
		message.sendToTarget();
		// The flag defaults to false, so the overlay shows only until this first stores true.
		if (!SPUtils.getBoolean(activity, SPUtils.HELP_PAGE_THREE,
				false)) {
			SearchLabelActivity.getHelpLayout(activity).setVisibility(View.VISIBLE);
			SPUtils.setBoolean(activity, 
					SPUtils.HELP_PAGE_THREE, true);
			SearchLabelActivity.getHelpLayout(activity).setOnClickListener(
					new HelpHideClickListener(this));
		}
	}
}

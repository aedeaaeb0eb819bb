/*
 * Strips a BOM from the list reply, parses it with the fragment's main engine into start journeys
 * or travels, and posts the list to myHander as what 0 or 1. A failed request posts what 2, which
 * MainHandler answers by clearing both loading flags. Posting through the handler moves list
 * updates onto its thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.util.Utility;

/**
 * Answer to the start journey or travel list request of NothingNewFragment (whichever list is
 * shown): parses the page and hands it to the fragment's handler.
 */
public class NewDataCallBack extends HttpRequestCallBack {

	final NothingNewFragment fragment;
	final Activity activity;

	public NewDataCallBack(NothingNewFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		Message message = fragment.myHander.obtainMessage();
		// The list type is read when the reply arrives, so the page is filed under whichever list
		// is selected then.
		if (NothingNewFragment.getListType(fragment) == 0) {
			message.what = MainHandler.START_JOURNEY_LOADED;
			// A null parse result leaves the list unchanged in MainHandler, but the loading flag
			// and refresh still end.
			message.obj = NothingNewFragment.getMainEngine(fragment).getStartJourneyInformationResult(json,
					fragment.getActivity());
		} else {
			message.what = MainHandler.TRAVEL_LOADED;
			message.obj = NothingNewFragment.getMainEngine(fragment).getTravelItemModleInformationResult(json,
					fragment.getActivity());
		}
		message.sendToTarget();
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		super.onFailure(exception, message);
		fragment.myHander.obtainMessage(MainHandler.LOAD_FAILED).sendToTarget();
	}
}

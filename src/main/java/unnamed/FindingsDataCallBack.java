/*
 * Turns the outcome of the findings request into a message on the fragment's myHander, so the
 * lists change inside handleMessage and not in this callback. Success carries the parsed Object[],
 * and failure carries nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.util.Utility;

/**
 * Answer to the findings page request of FindingsFragment: parses it and hands it to the
 * fragment's handler.
 */
public class FindingsDataCallBack extends HttpRequestCallBack {

	final FindingsFragment fragment;

	public FindingsDataCallBack(FindingsFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		// obtainMessage ties the message to myHander, so sendToTarget below delivers it there with
		// what FINDINGS_LOADED.
		Message message = fragment.myHander.obtainMessage(FindingsHandler.FINDINGS_LOADED);
		// The parse result may be null, and the handler then fills no list and keeps the pager
		// index.
		message.obj = FindingsFragment.getMainActivityEngine(fragment).getFindingsInformationResult(json,
				fragment.getActivity());
		message.sendToTarget();
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		super.onFailure(exception, message);
		// LOAD_FAILED reaches the handler's default branch, which clears the requesting flag and
		// stops the refresh.
		fragment.myHander.obtainMessage(FindingsHandler.LOAD_FAILED).sendToTarget();
	}
}

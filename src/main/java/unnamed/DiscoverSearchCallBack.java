/*
 * Parses a search response and hands the result to FindingsFragment's handler as a SEARCH_LOADED
 * message, so the results are applied on that handler's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.util.Utility;

/**
 * Answer to a search of FindingsFragment's search dialog: parses the results and hands them to
 * the fragment's handler.
 */
public class DiscoverSearchCallBack extends HttpRequestCallBack {

	final FindingsFragment fragment;

	public DiscoverSearchCallBack(FindingsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		// obtainMessage targets myHander, so sendToTarget delivers the parsed result in obj to it.
		Message message = fragment.myHander.obtainMessage(FindingsHandler.SEARCH_LOADED);
		message.obj = FindingsFragment.getMainActivityEngine(fragment).getDiscoverSearchInformationResult(json,
				fragment.getActivity());
		message.sendToTarget();
	}
}

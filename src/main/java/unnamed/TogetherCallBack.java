/*
 * HTTP callback for the join or leave request sent from a start-journey row in NothingNewFragment.
 * It holds that row's button and model. On success the fragment's departure engine judges the
 * JSON; only a true result flips tg, redraws the list and ends the button's loading as successful.
 * A false result or a failed request ends the loading as failed.
 */
package unnamed;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.util.Utility;

/**
 * Answer to a request to join (or leave) a start journey in NothingNewFragment: on success the journey's
 * together state flips (-1: not asked, 0: asked).
 */
public class TogetherCallBack extends HttpRequestCallBack {

	final NothingNewFragment fragment;
	final ImageTextButton button;
	final StartJourneyItemModle item;

	public TogetherCallBack(NothingNewFragment fragment, Activity activity, ImageTextButton button, StartJourneyItemModle item) {
		super(activity);
		this.fragment = fragment;
		this.button = button;
		this.item = item;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		// The byte-order mark is stripped before the engine parses the answer.
		String json = Utility.removeBOM(responseInfo.result);
		if (NothingNewFragment.getDepartureEngine(fragment).DepartureTogetherResult(json, fragment.getActivity())) {
			// Example: tg -1 becomes 0 and tg 0 becomes -1; any other value also becomes -1.
			item.setTg(item.getTg() == -1 ? 0 : -1);
			NothingNewFragment.getStartJourneyAdapter(fragment).notifyDataSetChanged();
			button.stopLoading(true);
		} else {
			button.stopLoading(false);
		}
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		// The button is reset before the base class's failure handling runs.
		button.stopLoading(false);
		super.onFailure(exception, message);
	}
}

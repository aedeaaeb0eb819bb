/*
 * Handles the server's reply to a praise toggle from FindingsFragment's list, passing the
 * BOM-stripped body to the fragment's menu function engine. Only an accepted reply changes the
 * journey model and refreshes the fragment's adapter fa, and the button stops loading in every
 * path.
 */
package unnamed;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Utility;

/**
 * Answer to a praise (or withdrawn praise) of a start journey in FindingsFragment: on success the
 * journey's praise flag flips and its count moves by one.
 */
public class PraiseRequestCallBack extends HttpRequestCallBack {

	final FindingsFragment fragment;
	final ImageTextButton button;
	final StartJourneyItemModle item;

	public PraiseRequestCallBack(FindingsFragment fragment, Activity activity, ImageTextButton button,
			StartJourneyItemModle item) {
		super(activity);
		this.fragment = fragment;
		this.button = button;
		this.item = item;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		if (FindingsFragment.getMenuFunctionEngine(fragment).clickPraiseResult(json, fragment.getActivity())) {
			// The count moves by one toward the new state and never drops below zero, so pr "3"
			// with py 1 gives "2" and py 0.
			int count = StringUtil.toInt(item.getPr()) + (item.getPy() == 0 ? 1 : -1);
			item.setPr(Math.max(count, 0) + "");
			item.setPy(item.getPy() == 0 ? 1 : 0);
			fragment.fa.notifyDataSetChanged();
			button.stopLoading(true);
		} else {
			button.stopLoading(false);
		}
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		button.stopLoading(false);
		super.onFailure(exception, message);
	}
}

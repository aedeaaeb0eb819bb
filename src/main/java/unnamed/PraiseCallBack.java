/*
 * Handles the server's reply to a praise toggle fired from NothingNewFragment's list. The
 * BOM-stripped body goes to the fragment's menu engine, and only when that engine reports success
 * is the tapped model changed in place and the matching adapter refreshed. The button's loading
 * state ends in every path, with true only after an accepted toggle.
 */
package unnamed;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Utility;

/**
 * Answer to a praise (or withdrawn praise) of a start journey or travel in NothingNewFragment: on
 * success the item's praise flag flips and its count moves by one.
 */
public class PraiseCallBack extends HttpRequestCallBack {

	final NothingNewFragment fragment;
	final ImageTextButton button;
	/**
	 * Either a StartJourneyItemModle or, in every other case, a TravelItemModle; any other type
	 * fails at the cast in onSuccess.
	 */
	final Object item;

	public PraiseCallBack(NothingNewFragment fragment, Activity activity, ImageTextButton button, Object item) {
		super(activity);
		this.fragment = fragment;
		this.button = button;
		this.item = item;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		if (NothingNewFragment.getMenuEngine(fragment).clickPraiseResult(json, fragment.getActivity())) {
			if (item instanceof StartJourneyItemModle) {
				StartJourneyItemModle modle = (StartJourneyItemModle) item;
				// py 0 adds one and py 1 removes one, floored at zero: pr "5" with py 0 becomes
				// "6" and py 1, while pr "0" with py 1 stays "0" and py becomes 0.
				int count = StringUtil.toInt(modle.getPr()) + (modle.getPy() == 0 ? 1 : -1);
				modle.setPr(Math.max(count, 0) + "");
				modle.setPy(modle.getPy() == 0 ? 1 : 0);
				NothingNewFragment.getStartJourneyAdapter(fragment).notifyDataSetChanged();
			} else {
				TravelItemModle modle = (TravelItemModle) item;
				int count = StringUtil.toInt(modle.getPr()) + (modle.getPy() == 0 ? 1 : -1);
				modle.setPr(Math.max(count, 0) + "");
				modle.setPy(modle.getPy() == 0 ? 1 : 0);
				NothingNewFragment.getTravelAdapter(fragment).notifyDataSetChanged();
			}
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

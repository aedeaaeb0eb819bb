/*
 * Applies the result of toggling interest in an activity. When the server accepts it, the shared
 * model's it flag flips between 0 and 1, the tapped button's icon and text colour change, and the
 * itc count moves by one. The adapter is refreshed whatever the outcome.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.SubmitActivityMainInterest1186Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.umeng.analytics.MobclickAgent;

public class ActivityMainInterestCallBack extends HttpRequestCallBack {

	final ActivityMainActivity activity;

	/**
	 * The tapped button, expected to be a LinearLayout with an ImageView at child 0 and a TextView
	 * at child 1; any other layout makes the casts below throw.
	 */
	final View view;

	public ActivityMainInterestCallBack(final ActivityMainActivity activity,
			View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		String jsonString = EncodeUtils.removeBOM(response);
		if (SubmitActivityMainInterest1186Engine.parseResult(jsonString)) {
			LinearLayout childLinearLayout = (LinearLayout) view;
			ImageView interestIv = (ImageView) childLinearLayout.getChildAt(0);
			TextView interestTv = (TextView) childLinearLayout.getChildAt(1);

			// The new state is computed from the current flag, not read from the response: 0
			// becomes 1 and any other value becomes 0.
			ActivityMainActivity.getActivityModel(activity).setIt(ActivityMainActivity.getActivityModel(activity).getIt() == 0 ? 1 : 0);
			if (ActivityMainActivity.getActivityModel(activity).getIt() == 0) {
				interestIv.setImageResource(R.drawable.activity_interest);
				interestTv
						.setTextColor(activity
								.getResources()
								.getColor(R.color.triphare_list_button_gray_color));
				// Removing interest keeps the count at zero or above: itc 3 becomes 2, and itc 0
				// stays 0.
				ActivityMainActivity.getActivityModel(activity).setItc(ActivityMainActivity.getActivityModel(activity).getItc() > 0 ? ActivityMainActivity.getActivityModel(activity).getItc() - 1
						: 0);
			} else {
				// The analytics event is sent only when interest is turned on.
				MobclickAgent.onEvent(activity, "AAO_2");
				interestIv.setImageResource(R.drawable.activity_interest_pressed);
				interestTv.setTextColor(activity.getResources().getColor(
						R.color.triphare_green_color));
				ActivityMainActivity.getActivityModel(activity).setItc(ActivityMainActivity.getActivityModel(activity).getItc() + 1);
			}
		}
		// This also runs after a false parse, so the list redraws either way.
		ActivityMainActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onError(Throwable error, boolean msg) {
		super.onError(error, msg);
	}

}

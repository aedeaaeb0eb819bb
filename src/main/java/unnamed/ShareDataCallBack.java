/*
 * Handles the reply to a share-link request from a BaseTravelListFragment: the fragment's
 * shareEngine extracts a URL from the BOM-stripped body. When a URL comes back and the host is a
 * BaseShareActivity, the URL is stored on the fragment, the share content and title go into the
 * activity's share settings and its share panel opens.
 */
package unnamed;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.fragment.BaseTravelListFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.triphare.BaseShareActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * Answer to the share link request of a travel list fragment: with a link, the hosting activity's share panel
 * opens with the fragment's share content; without one an error is shown.
 */
public class ShareDataCallBack extends HttpRequestCallBack {

	final BaseTravelListFragment fragment;
	final Context context;
	final ImageTextButton button;
	/**
	 * Passed on to settingShare; only a StartJourneyItemModle selects share type 1.
	 */
	final Object item;

	public ShareDataCallBack(BaseTravelListFragment fragment, Context context, ImageTextButton button, Object item) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		this.button = button;
		this.item = item;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		String url = fragment.shareEngine.getShareDataInformationResult(json, context);
		// A null URL and a host activity of another type both end in the same failure toast.
		if (url != null && fragment.getActivity() instanceof BaseShareActivity) {
			fragment.shareUrl = url;
			BaseShareActivity activity = (BaseShareActivity) fragment.getActivity();
			activity.shareContent = fragment.shareContent;
			// type 1: start journey, 3: travel
			activity.settingShare(fragment.shareTitle, url, item instanceof StartJourneyItemModle ? 1 : 3, item);
			activity.mController.openShare(activity, false);
		} else {
			ScreenOutput.makeShort(context, "分享失败");
		}
		// The button stops loading with false on both branches, including a successful share.
		button.stopLoading(false);
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		button.stopLoading(false);
		super.onFailure(exception, message);
	}
}

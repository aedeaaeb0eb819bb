/*
 * Completes a follow or unfollow request for one trip friend in FindingsFragment's search results.
 * On success the response, with its byte order mark removed, goes to the fragment's friends
 * attention engine. Any value other than the error code becomes the friend's follow state, the
 * search adapter redraws, and the button stops loading as successful. An error code or a network
 * failure stops the loading as failed.
 */
package unnamed;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.TripFriendToCityDetailInfor;
import com.welmenix.util.Utility;

/**
 * Answer to a follow (or unfollow) of a trip friend in FindingsFragment's search results: the
 * friend takes the follow state the server reports.
 */
public class AttentionRequestCallBack extends HttpRequestCallBack {

	final FindingsFragment fragment;
	final Context context;
	final ImageTextButton button;
	final TripFriendToCityDetailInfor friend;

	public AttentionRequestCallBack(FindingsFragment fragment, Context context, ImageTextButton button,
			TripFriendToCityDetailInfor friend) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		this.button = button;
		this.friend = friend;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String json = Utility.removeBOM(responseInfo.result);
		int fo = FindingsFragment.getFriendsAttentionEngine(fragment).FriendsAttentionResult(json, context);
		// The state is written only when it is valid, so a failed parse leaves the friend's
		// earlier state in place.
		if (fo != FriendsAttentionEngine.FRIENDSATTENTION_ERROR) {
			friend.setFo(fo);
			FindingsFragment.getDiscoverSearchAdapter(fragment).notifyDataSetChanged();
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

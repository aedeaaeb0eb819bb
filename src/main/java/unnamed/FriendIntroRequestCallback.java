/*
 * HTTP callback that stores a FriendIntroActivity and leaves all reply handling to
 * HttpRequestCallBack.
 */
package unnamed;

import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendIntroActivity;

public class FriendIntroRequestCallback extends HttpRequestCallBack {
	public FriendIntroRequestCallback(
			final FriendIntroActivity activityA) {
		this.activity = activityA;
	}

	final FriendIntroActivity activity;
}

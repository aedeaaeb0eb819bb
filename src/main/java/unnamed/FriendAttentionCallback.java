/*
 * Updates a follow button and its user model from the response to a follow request on the explore
 * screen. The returned relation code chooses the icon.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class FriendAttentionCallback extends HttpRequestCallBack {

	final UserInforModel userModel;
	final ElasticityButton followButton;
	final ExploreDetailActivity activity;

	public FriendAttentionCallback(ExploreDetailActivity exploreDetailActivity,
			ElasticityButton follow_img, UserInforModel data) {
		activity = exploreDetailActivity;
		this.followButton = follow_img;
		this.userModel = data;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
	}

	@Override
	public void onSuccess(String res) {
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		ScreenOutput.logI(res);
		int relation = FriendAttention1002Engine.parseResult(res);

		// 0 shows the completed icon, 1 the mutual icon, and -1 or -2 the add icon. -3 shows a
		// toast and returns, so the model keeps its old relation. Any other code leaves the icon
		// as it was but is still stored by setFo.
		switch (relation) {
		case 0:
			followButton.setButtonIcon(R.drawable.follow_complete);
			break;
		case 1:
			followButton.setButtonIcon(R.drawable.follow_mutual);
			break;
		case -1:
			followButton.setButtonIcon(R.drawable.follow_add);
			break;
		case -2:
			followButton.setButtonIcon(R.drawable.follow_add);
			break;
		case -3:
			ScreenOutput.makeShort(activity, "被拉黑");
			return;
		default:
			break;
		}
		userModel.setFo(relation);
	}
}

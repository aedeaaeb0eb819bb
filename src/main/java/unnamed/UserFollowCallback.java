/*
 * Handles the reply to a follow request on a user page. It parses a relationship code, sets the
 * follow button's icon image to match and stores the code in the user model. Errors go only to the
 * base callback.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class UserFollowCallback extends HttpRequestCallBack {

	public UserFollowCallback(BaseDynamicActivity activity,ElasticityButton button, UserInforModel model) {
		this.activity = activity;
		this.followButton = button;
		this.model = model;
	}

	final BaseDynamicActivity activity;
	final ElasticityButton followButton;
	final UserInforModel model;
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		// A result of -3 shows a toast and returns before setFo, so the model keeps its old value.
		// Codes -2 and -1 show the add icon, while 0 and 1 both show the complete icon, unlike the
		// address-book variant. Any other code leaves the icon unchanged but is still stored.
		int result = FriendAttention1002Engine.parseResult(t);
		switch (result) {
		case -3:
			ScreenOutput.makeShort(activity, "已拉黑");
			return;
		case -2:
		case -1://+关注
			followButton.getButtonIcon().setImageResource(R.drawable.follow_add);
			break;
		case 0:
		case 1://互相
			followButton.getButtonIcon().setImageResource(R.drawable.follow_complete);
			break;
		default:
			break;
		}
		model.setFo(result);
	}
}

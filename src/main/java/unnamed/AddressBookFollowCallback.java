/*
 * Handles the server reply to a follow request made from the address-book list. It records an
 * analytics event, strips a byte-order mark and parses a relationship code, then updates both the
 * follow button icon and the row's model to match. Errors go only to the base callback.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.triphare.AddressBookUserListActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;
import com.umeng.analytics.MobclickAgent;

public class AddressBookFollowCallback extends HttpRequestCallBack {

	public AddressBookFollowCallback(AddressBookUserListActivity activity, ElasticityButton button,AddressBookUserModel model) {
		this.activity = activity;
		followButton = button;
		this.model = model;
	}

	AddressBookUserListActivity activity;
	ElasticityButton followButton;
	AddressBookUserModel model;
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		MobclickAgent.onEvent(activity, "AN_3");
		t = EncodeUtils.removeBOM(t);
		// A result of -3 shows a short toast and returns early, so the model keeps its old value.
		// Codes -2 and -1 share the add icon. Any code outside -3..1 leaves the icon unchanged but
		// is still stored by setFo below.
		int result = FriendAttention1002Engine.parseResult(t);
		switch (result) {
		case -3://被拉黑
			ScreenOutput.makeShort(activity, "被拉黑");
			return;
		case -2:
		case -1://+关注
			followButton.setButtonIcon(R.drawable.follow_add);
			break;
		case 0://已关注
			followButton.setButtonIcon(R.drawable.follow_complete);
			break;
		case 1://互相
			followButton.setButtonIcon(R.drawable.follow_mutual);
			break;
		default:
			break;
		}
		model.setFo(result);
	}
}

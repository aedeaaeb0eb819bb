/*
 * Applies the result of a follow request to one recommended user's row. The parsed status picks
 * the follow button's icon and is written back to that user's model.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.RecommendFriendsActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class FriendAttentionCallBack extends HttpRequestCallBack {

	final RecommendFriendsActivity activity;
	final ElasticityButton button;
	final UserInforModel model;

	public FriendAttentionCallBack(RecommendFriendsActivity activity,
			ElasticityButton button, UserInforModel model) {
		super();
		this.activity = activity;
		this.button = button;
		this.model = model;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		final String realJsonString = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(realJsonString);
		int status = FriendAttention1002Engine.parseResult(realJsonString);
		switch (status) {
		// -3 only shows a toast and returns before setFo, so the model keeps its old status. -2
		// and -1 show the add icon, 0 the complete icon and 1 the mutual icon. Any other value
		// changes no icon but is still stored.
		case -3:
			ScreenOutput.makeShort(activity, "被拉黑");
			return;
		case -2:
		case -1:
			button.setButtonIcon(R.drawable.follow_add);
			break;
		case 0:
			button.setButtonIcon(R.drawable.follow_complete);
			break;
		case 1:
			button.setButtonIcon(R.drawable.follow_mutual);
			break;
		}
		model.setFo(status);
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
	}

}

/*
 * Handles the reply to a follow request for one user row. The parsed result code picks the icon of
 * the row's follow button. The code is then stored in the user model through setFo.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TripFriendActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

import java.util.HashMap;
import java.util.Map;

public class TripFriendFollowCallBack extends HttpRequestCallBack{
	final TripFriendActivity activity;
	final ElasticityButton button;
	final UserInforModel model;
	
	public TripFriendFollowCallBack(TripFriendActivity activity,ElasticityButton button,UserInforModel model)
	{
		this.activity	= activity;
		this.button		= button;
		this.model		= model;
	}
	
	@Override
	public void onSuccess(String t) 
	{
		super.onSuccess(t);
		Map<String,String> typeMap	= new HashMap<String,String>();
		typeMap.put("action", "follow");
		t 		= EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		int	result	= FriendAttention1002Engine.parseResult(t);
		// Codes 0, 1 and the pair -2/-1 each pick an icon; -3 shows a toast and returns early, so
		// the model keeps its old value; any other code changes no icon but is still stored.
		switch(result)
		{
			//已关注
			case 0		:
				button.setButtonIcon(R.drawable.follow_complete);
				break;
			//互相关注
			case 1		:
				button.setButtonIcon(R.drawable.follow_mutual);
				break;
			//被拉黑
			case -3	:
				ScreenOutput.makeShort(activity, "被拉黑");
				return;
			//-2为-1都为未关注
			//未关注
			case -2	:
			case -1	:
				button.setButtonIcon(R.drawable.follow_add);
				break;
		}
		model.setFo(result);//更新结果
	}
	
	@Override
	public void onError(Throwable t, boolean isOnCallback) {
		super.onError(t, isOnCallback);
	}
}

/*
 * Handles the server reply to a follow request from the friend relation screen. It logs an
 * analytics event, parses the new follow state, shows that state on the pressed button and stores
 * it in the user model. While the search dialog is open, it also posts the change on the event
 * bus. A blocked result only shows a short toast and changes neither the button nor the model.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FollowCallBack extends HttpRequestCallBack {
    final FriendRealtionActivity activity;
    final ElasticityButton button;
    final UserInforModel model;
    
    public FollowCallBack(FriendRealtionActivity activity, ElasticityButton button, UserInforModel model) {
        this.activity = activity;
        this.button = button;
        this.model = model;
    }
    
    
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("action", "follow");
        // Only friend types -1 and 0 send an analytics event, each with an "action" of "follow";
        // other types send none.
        switch (FriendRealtionActivity.getFriendType(activity)) {
        case -1:
            MobclickAgent.onEvent(activity, "X_3", paras);
            break;

        case 0:
            MobclickAgent.onEvent(activity, "W_3", paras);
            break;
        }
        jsonString = EncodeUtils.removeBOM(jsonString);
        ScreenOutput.logI(jsonString);
        int followType = FriendAttention1002Engine.parseResult(jsonString);
        // A value outside the listed cases leaves the icon unchanged but still reaches setFo
        // below.
        switch (followType) {
        case -2:
        case -1:
            button.setButtonIcon(R.drawable.follow_add);
            break;
            
        case 1: //相互关注
            button.setButtonIcon(R.drawable.follow_mutual);
            break;
            
        case 0: //已关注
            button.setButtonIcon(R.drawable.follow_complete);
            break;
            
        case -3: //被拉黑;
            ScreenOutput.makeShort(activity, "被拉黑");
            return;
        }
        // Stored so the model matches the icon; for example, a reply parsed as 1 sets the mutual
        // icon and then setFo(1).
        model.setFo(followType);
        if (FriendRealtionActivity.getSearchDialog(activity) != null) { //如果当前处于搜索状态中，则通知列表更新状态
            BusProvider.getInstance().post(new FriendsStatusChangeEvent(model.getFid(), followType));
        }
    }
    
    @Override
    public void onError(Throwable error, boolean arg1) {
        super.onError(error, arg1);
    }
}

/*
 * Updates one follow button and its row model from the reply to a follow request. On success it
 * logs the Umeng event "AN_3", parses a status code and picks the icon. A status of -1 or -2 shows
 * the add icon, 0 the followed icon and 1 the mutual icon. A status of -3 shows a blocked toast
 * and returns early. Any other status leaves the icon alone.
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

public class FollowCallback extends HttpRequestCallBack {
    final AddressBookUserListActivity activity;
    final ElasticityButton button;
    final AddressBookUserModel model;

    public FollowCallback(AddressBookUserListActivity activity, ElasticityButton button, AddressBookUserModel model) {
        this.activity = activity;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    /**
     * An error leaves both the button and the model unchanged.
     */
    @Override
    public void onError(final Throwable t, final boolean isOnCallback) {
        super.onError(t, isOnCallback);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);

        MobclickAgent.onEvent(activity, "AN_3");
        t = EncodeUtils.removeBOM(t);
        int status = FriendAttention1002Engine.parseResult(t);
        switch (status) {
            // 在黑名单里，不能关注
            case -3:
                ScreenOutput.makeShort(activity, "被拉黑");
                return;
            case -1:
            case -2:
                button.setButtonIcon(R.drawable.follow_add);
                break;

            //对方被当前用户关注
            case 0:
                button.setButtonIcon(R.drawable.follow_complete);
                break;

            //1双方互相关注
            case 1:
                button.setButtonIcon(R.drawable.follow_mutual);
                break;
        }
        // Skipped only for -3, so a blocked user's model keeps its old value. Every other status,
        // including unknown ones, is stored.
        model.setFo(status);

    }
}

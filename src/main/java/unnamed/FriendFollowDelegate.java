/*
 * Handles a tap on a friend row's follow button: starts its animation, builds a request with the
 * friend's fid and an op flag, and sends it through FriendAttention1002Engine if a network is
 * available.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welmenix.adapter.FriendsSingleAdapter;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.GuestFriendsView;
import com.welmenix.views.button.ElasticityButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注关注委托
 */
public class FriendFollowDelegate implements FriendsSingleAdapter.FriendsSingleAdapterDelegate {

    final GuestFriendsView friendsView;
    final Context context;

    public FriendFollowDelegate(GuestFriendsView friendsView, Context context) {
        this.friendsView = friendsView;
        this.context = context;
    }

    @Override
    public void onClickItemFollow(int position, View v) {
        final ElasticityButton button = (ElasticityButton) v;
        button.startAnimation();

        // position must be a valid index into the view's friends list.
        final UserInforModel model = (UserInforModel) GuestFriendsView.getFriendsList(friendsView).get(position);

        Map<String, Object> requestBean = new HashMap<String, Object>();
        requestBean.put("fid", model.getFid());
        // op is 1 when the stored state is -1 or -2 and 0 for any other state, including 0 and 1.
        requestBean.put("op", ((model.getFo() == -2) || (model.getFo() == -1)) ? 1 : 0);

        if (NetWorkUtils.isNetwork(context)) {
            FriendAttention1002Engine.getResult(new FollowRequestCallback(this, button, model), requestBean, context);
        } else {
            // Without a network only a toast is shown and the model is left unchanged.
            ScreenOutput.makeShort(context, R.string.toast_no_internet);
        }
    }

}

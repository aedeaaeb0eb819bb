/*
 * Applies friend-list load results on the handler's thread by message code: 0 means an empty page,
 * 1 a page of users in msg.obj, 2 a failed request. Each case clears the loading flag; for codes 0
 * and 2, page 1 updates the full-screen views while later pages use the footer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.views.GuestFriendsView;

import java.util.List;

public class FriendsMessageHandler implements Handler.Callback {

    final GuestFriendsView friendsView;

    public FriendsMessageHandler(GuestFriendsView friendsView) {
        this.friendsView = friendsView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (GuestFriendsView.getPage(friendsView) == 1) {
                    GuestFriendsView.refreshEmptyTips(friendsView);
                } else if (!GuestFriendsView.isFinished(friendsView)) {
                    GuestFriendsView.setFinished(friendsView, true);
                    GuestFriendsView.getFooterView(friendsView).setFooterViewTips(3);
                }
                GuestFriendsView.setLoading(friendsView, false);
            }
            break;
            case 1: {
                GuestFriendsView.getFooterView(friendsView).setFooterViewTips(1);
                // The page advances only on a non-empty result, so the next scroll load requests
                // the following page.
                GuestFriendsView.incrementPage(friendsView);
                @SuppressWarnings("unchecked")
                List<UserInforModel> list = (List<UserInforModel>) msg.obj;
                GuestFriendsView.getFriendsList(friendsView).addAll(list);
                GuestFriendsView.getAdapter(friendsView).notifyDataSetChanged();
                GuestFriendsView.setLoading(friendsView, false);
                GuestFriendsView.getLoadingView(friendsView).updateLoadingType(0);
            }
            break;
            case 2: {
                if (GuestFriendsView.getPage(friendsView) == 1) {
                    GuestFriendsView.getLoadingView(friendsView).updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载").setButtonText1("重新加载")
                            .setLoadingViewClickListener(new LoadRetryClickListener(this));
                } else {
                    GuestFriendsView.getFooterView(friendsView).setFooterViewTips(4);
                }
                GuestFriendsView.setLoading(friendsView, false);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }


}

/*
 * Receives a friend-list HTTP response and forwards it to the view's setDataHandler as message 0
 * for empty, 1 with the parsed list, or 2 on error, matching the codes FriendsMessageHandler
 * handles.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetActivityMainInterestFriends1189Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.GuestFriendsView;

import java.util.List;

/**
 * 好友获取请求回调的封装
 */
public class FriendsRequestCallback extends HttpRequestCallBack {

    final GuestFriendsView friendsView;

    public FriendsRequestCallback(GuestFriendsView friendsView) {
        this.friendsView = friendsView;
    }

    @Override
    public void onStarted() {
        // Later pages leave the loading view alone.
        if (GuestFriendsView.getPage(friendsView) == 1) {
            GuestFriendsView.getLoadingView(friendsView).updateLoadingType(1);
        }
    }

    @Override
    public void onError(Throwable error, boolean arg1) {
        super.onError(error, arg1);

        friendsView.setDataHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        result = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(result);
        List<UserInforModel> parseList = GetActivityMainInterestFriends1189Engine.parseResult(result);

        // A null or an empty parse result is treated the same, as message 0 with no payload.
        if ((parseList == null) || (parseList.size() == 0)) {
            friendsView.setDataHandler.obtainMessage(0).sendToTarget();
        } else {
            Message message = friendsView.setDataHandler.obtainMessage(1);
            message.obj = parseList;
            message.sendToTarget();
        }
    }

}

/*
 * Handles the server reply to a blacklist-removal request started from the friend action sheet.
 * When the reply parses as success, it removes the user from the chat SDK's blacklist and drops
 * the entry from the activity's user list. It then refreshes the adapter and shows the empty-list
 * state once no entries remain. It reads the owner's activity and index at reply time, so the list
 * must still hold the same entry at that position.
 */
package unnamed;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.engine.AddOrDeleteBlackList1014Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendsListActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class BlackListDeleteCallBack extends HttpRequestCallBack {
    final FriendActionSheetListener owner;

    BlackListDeleteCallBack(final FriendActionSheetListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoading(final long count, final long current, final boolean progress) {
    }

    @Override
    public void onSuccess(final String t) {
        super.onSuccess(t);
        // The body has its byte-order mark removed before it is logged and parsed.
        final String res = EncodeUtils.removeBOM(t);
        ScreenOutput.logI(res);
        final boolean flag = AddOrDeleteBlackList1014Engine.parseResult(res, owner.activity);
        if (flag) {
            try {
                // owner.index is one-based, hence the minus one. An SDK exception is only printed,
                // and the local list removal below still goes ahead.
                EMContactManager.getInstance().deleteUserFromBlackList(FriendsListActivity.getUserList(owner.activity).get(owner.index - 1).getFid());
            } catch (final EaseMobException e) {
                e.printStackTrace();
            }
            FriendsListActivity.getUserList(owner.activity).remove(owner.index - 1);
            FriendsListActivity.getAdapter(owner.activity).notifyDataSetChanged();
            if (FriendsListActivity.getUserList(owner.activity).size() == 0) {
                owner.activity.updateEmptyFriendsList();
            }
        }
    }

    @Override
    public void onError(final Throwable t, final boolean errorMsg) {
        super.onError(t, errorMsg);
    }

}

/*
 * Receives the friend list reply for the friend relation screen and picks a parser by the screen's
 * friend type. It posts the parsed list to the activity's myHander with a message code that
 * decides how the list is shown. A failure posts message 3 so the screen can show an error.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.engine.GetPossiableKnown1102Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

import java.util.List;

public class FriendsListCallBack extends HttpRequestCallBack {
    final FriendRealtionActivity activity;
    
    public FriendsListCallBack(FriendRealtionActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Upload and download progress is ignored.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }
    
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        jsonString = EncodeUtils.removeBOM(jsonString);
        // Types 0, -1, 1, 5 and 6 use GetPersonalFriends1041Engine; every other type uses
        // GetPossiableKnown1102Engine and always posts message 1.
        if (FriendRealtionActivity.getFriendType(activity) == 0 
                || FriendRealtionActivity.getFriendType(activity) == -1
                || FriendRealtionActivity.getFriendType(activity) == 1
                || FriendRealtionActivity.getFriendType(activity) == 5 
                || FriendRealtionActivity.getFriendType(activity) == 6) {
            List<UserInforModel> friends = GetPersonalFriends1041Engine.parseResult(jsonString);
            // A null parse result posts nothing.
            if (friends != null) {
                Message msg = activity.myHander.obtainMessage();
                msg.obj = friends;
                // When the viewed friend id equals the stored user guid, the list is the user's
                // own. In that case type 0 posts 5 to replace the list, 5 or 6 post 2 for a sorted
                // replace, and -1 or 1 post 1. For another user's id, every type here posts 1 and
                // pages. Example: the user's own id with type 6 gives message 2.
                if (SPUtils.getString(activity, SPUtils.USERGUID, "").equals(
                        FriendRealtionActivity.getFriendId(activity))) {
                    if (FriendRealtionActivity.getFriendType(activity) == 0 
                            || FriendRealtionActivity.getFriendType(activity) == 5 
                            || FriendRealtionActivity.getFriendType(activity) == 6) {
                        if (FriendRealtionActivity.getFriendType(activity) == 0) {
                            msg.what = 5;
                        } else {
                            msg.what = 2;
                        }
                    } else {
                        msg.what = 1;
                    }
                } else {
                    msg.what = 1;
                }
                msg.sendToTarget();
            }
        } else {
            List<UserInforModel> friends = GetPossiableKnown1102Engine.parseResult(jsonString);
            if (friends != null) {
                Message msg = activity.myHander.obtainMessage();
                msg.obj = friends;
                msg.what = 1;
                msg.sendToTarget();
            }
        }
    }
    
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
        activity.myHander.obtainMessage(3).sendToTarget();
    }
}

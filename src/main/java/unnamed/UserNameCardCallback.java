/*
 * Receives the friend-detail reply for UserNameCardActivity. On success, the BOM-stripped body is
 * parsed into user info, stored on the activity, and used to fill the card. On error, message code
 * 0 is sent to the activity's handler; code 0 is the one UserNameCardHandler turns into the retry
 * screen.
 */
package unnamed;

import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.UserNameCardActivity;
import com.welmenix.utils.EncodeUtils;

public class UserNameCardCallback extends HttpRequestCallBack {

    final UserNameCardActivity activity;

    public UserNameCardCallback(UserNameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean arg1) {
        super.onError(error, arg1);
        UserNameCardActivity.getHandler(activity).obtainMessage(0).sendToTarget();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String json = EncodeUtils.removeBOM(result);
        UserNameCardActivity.setUserInfo(activity, 
            GetFriendDetailInformation1013Engine.parseResult(json));
        // A null parse result leaves the card unfilled, and no code 0 message is sent on this
        // path.
        if (UserNameCardActivity.getUserInfo(activity) != null) {
            UserNameCardActivity.fillUserInfoOf(activity);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

}

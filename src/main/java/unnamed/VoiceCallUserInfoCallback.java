/*
 * Handles the friend-detail reply during a voice call; only success is overridden. The
 * BOM-stripped body is parsed, and the nickname and face URL are stored on VoiceCallActivity. The
 * views are then refreshed by posting VoiceCallUpdateViewRunnable to the UI thread.
 */
package unnamed;

import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.triphare.VoiceCallActivity;
import com.welmenix.utils.EncodeUtils;

public class VoiceCallUserInfoCallback extends HttpRequestCallBack {

    final VoiceCallActivity activity;

    public VoiceCallUserInfoCallback(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        UserInforDetailModel model = GetFriendDetailInformation1013Engine.parseResult(EncodeUtils.removeBOM(result));
        VoiceCallActivity.setNickname(activity, model.getNn());
        VoiceCallActivity.setFaceUrl(activity, model.getFu());
        // The store happens before the post, so the runnable reads the new nickname and face URL.
        activity.runOnUiThread(new VoiceCallUpdateViewRunnable(this));
    }

}

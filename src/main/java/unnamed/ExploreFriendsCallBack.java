/*
 * Receives the HTTP reply for the friends feed and forwards it to the explore detail handler. A
 * success is parsed into UserInforModel items and sent as code 1, and a failure is sent as code 3
 * after the base class handles the error. Posting through the handler moves the list updates onto
 * the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetExploreFriendsData1010Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class ExploreFriendsCallBack extends HttpRequestCallBack {
    final ExploreDetailActivity activity;

    public ExploreFriendsCallBack(ExploreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean flag) {
        super.onError(throwable, flag);
        ExploreDetailActivity.getHandler(activity).obtainMessage(3).sendToTarget();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The empty layout goes to type 0 on every success, even when the parsed list is empty.
        ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(0);
        List<UserInforModel> list = GetExploreFriendsData1010Engine.parseResult(activity, EncodeUtils.removeBOM(s));
        Message message = ExploreDetailActivity.getHandler(activity).obtainMessage(1);
        message.obj = list;
        message.sendToTarget();
    }
}

/*
 * Receives the reply to a user search and hands it to the activity's setDataHandler: what 1 with
 * the parsed user list as obj on success, what 2 on failure.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.SearchUserInfor1098Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.SearchMoreActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class SearchUserCallback extends HttpRequestCallBack
{
    SearchMoreActivity activity;

    public SearchUserCallback(SearchMoreActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Transfer progress is not shown.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {

    }

    @Override
    public void onError(Throwable error, boolean strMsg)
    {
        super.onError(error,strMsg);
        // The loading flag is cleared before the error message is posted.
        activity.setLoading(false);
        activity.setDataHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(String data)
    {
        super.onSuccess(data);
        data = EncodeUtils.removeBOM(data);
        ScreenOutput.logI(data);
        // A null or empty list is sent as is; the message handler treats it as the end of results.
        List<UserInforModel> infors = SearchUserInfor1098Engine.parseResult(data);
        Message message = activity.setDataHandler.obtainMessage(1);
        message.obj = infors;
        message.sendToTarget();
    }
}

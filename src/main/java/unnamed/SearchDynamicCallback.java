/*
 * Receives the reply to a dynamic search request and forwards it to the activity's setDataHandler
 * as a message: what 1 with the parsed list as obj on success, what 2 on failure. The list is then
 * updated from the handler rather than from this callback.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetSearchMoreDynamic1123Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.SearchMoreDynamicActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class SearchDynamicCallback extends HttpRequestCallBack
{
    SearchMoreDynamicActivity activity;

    public SearchDynamicCallback(SearchMoreDynamicActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Transfer progress is ignored.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {

    }

    @Override
    public void onError(Throwable error, boolean strMsg)
    {
        super.onError(error,strMsg);
        // The loading flag is cleared here before posting; the message handler clears it again.
        activity.setLoading(false);
        activity.setDataHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(String data)
    {
        super.onSuccess(data);
        data = EncodeUtils.removeBOM(data);
        ScreenOutput.logI(data);
        // The list may be null or empty; the message handler treats both as no further data.
        List<DynamicModel> dynamicModels = GetSearchMoreDynamic1123Engine.parseResult(data);
        Message message = activity.setDataHandler.obtainMessage(1);
        message.obj = dynamicModels;
        message.sendToTarget();
    }
}

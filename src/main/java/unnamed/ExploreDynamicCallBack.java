/*
 * Receives the HTTP reply for the dynamics feed and forwards it to the explore detail handler. A
 * success is parsed into DynamicModel items and sent as code 4, and a failure is sent as code 6
 * after the base class handles the error. Posting through the handler moves the list updates onto
 * the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class ExploreDynamicCallBack extends HttpRequestCallBack {
    final ExploreDetailActivity activity;

    public ExploreDynamicCallBack(ExploreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean flag) {
        super.onError(throwable, flag);
        ExploreDetailActivity.getHandler(activity).obtainMessage(6).sendToTarget();
    }

    /**
     * Progress is not tracked, and the base onLoading is not called.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The empty layout is set to type 0 on every success, before parsing and even if the
        // parsed list turns out empty.
        ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(0);
        // The reply text passes through EncodeUtils.removeBOM before the engine parses it.
        List<DynamicModel> list = GetNothingNewInformation1120Engine.parseResult(EncodeUtils.removeBOM(s), activity);
        Message message = ExploreDetailActivity.getHandler(activity).obtainMessage(4);
        message.obj = list;
        message.sendToTarget();
    }
}

/*
 * Receives the HTTP reply for the hot-position feed and forwards it to the explore detail handler.
 * A success is parsed into PositionModel items and sent as code 7, and a failure is sent as code 9
 * after the base class handles the error. Posting through the handler moves the list updates onto
 * the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetExploreHotPosition1137Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class ExplorePositionCallBack extends HttpRequestCallBack {
    final ExploreDetailActivity activity;

    public ExplorePositionCallBack(ExploreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean flag) {
        super.onError(throwable, flag);
        ExploreDetailActivity.getHandler(activity).obtainMessage(9).sendToTarget();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Unlike the other two explore callbacks, this one passes progress to the base class.
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The empty layout goes to type 0 on every success, even when the parsed list is empty.
        ExploreDetailActivity.getEmptyLayout(activity).updateLoadingType(0);
        List<PositionModel> list = GetExploreHotPosition1137Engine.parseResult(EncodeUtils.removeBOM(s), activity);
        Message message = ExploreDetailActivity.getHandler(activity).obtainMessage(7);
        message.obj = list;
        message.sendToTarget();
    }
}

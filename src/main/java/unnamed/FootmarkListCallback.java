/*
 * Handles the HTTP reply for a page of footmarks by posting to the activity's myHander. An error
 * posts what 1. A success, with any BOM removed, is parsed by FootMark1039Engine and posted as
 * what 0 with the list as obj. A null parse posts nothing, so FootmarkHandler sees neither data
 * nor an error.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.FootMark1039Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FootMarkItemModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

//脚印列表callback
public class FootmarkListCallback extends HttpRequestCallBack{
    final FootmarkActivity activity;
    public FootmarkListCallback(FootmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        activity.myHander.obtainMessage(1).sendToTarget();
    }
    /**
     * The body is empty, so progress is ignored and the base onLoading never runs.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }
    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        List<FootMarkItemModel> list = FootMark1039Engine.parseResult(
                EncodeUtils.removeBOM(arg0));
        if (list != null) {
            Message msg = activity.myHander.obtainMessage();
            msg.obj = list;
            msg.what = 0;
            msg.sendToTarget();
        }
    }
}

/*
 * Handles the HTTP reply for the hot-position list. An error posts what 1 to the activity's
 * myHander. A success, with any BOM removed, is parsed by GetHotPosition1169Engine and posted as
 * what 3. The post depends on the footmark list being non-null, not on the parse result, so a null
 * position list can reach FootmarkHandler.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetHotPosition1169Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class HotPositionCallback extends HttpRequestCallBack{
    final FootmarkActivity activity;
    public HotPositionCallback(FootmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        activity.myHander.obtainMessage(1).sendToTarget();
    }
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        List<PositionModel> list = GetHotPosition1169Engine.parseResult(
                EncodeUtils.removeBOM(arg0),activity);
        if (FootmarkActivity.getFootMarkList(activity) != null) {
            Message msg = activity.myHander.obtainMessage();
            msg.obj = list;
            msg.what = 3;
            msg.sendToTarget();
        }
    }
}

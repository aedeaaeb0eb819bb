/*
 * Turns the feed reply into a message on the activity's setDataHandler. A successful reply is
 * BOM-stripped, logged, parsed, and sent with what 1 and the list as obj. A request error sends
 * what 3 with no payload.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class NothingNewLoadCallback extends HttpRequestCallBack {
    final NothingNewActivity activity;

    public NothingNewLoadCallback(NothingNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
        activity.setDataHandler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The byte order mark is stripped so that the parser sees the reply from its first real
        // character.
        result = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(result);
        List<DynamicModel> allDataListItem = GetNothingNewInformation1120Engine.parseResult(result, activity);
        Message message = activity.setDataHandler.obtainMessage(1);
        message.obj = allDataListItem;
        message.sendToTarget();
    }
}

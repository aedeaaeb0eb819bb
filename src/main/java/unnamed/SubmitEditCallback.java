/*
 * Drives the loading dialog around the edit-position submission: it is shown when the request
 * starts and dismissed on error or on response. A response that parses as success shows a
 * thank-you toast saying the data will be reviewed, then closes the edit activity. Otherwise the
 * screen stays open.
 */
package unnamed;

import com.welmenix.engine.SubmitEditPosition1145Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.PositionMainEditActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class SubmitEditCallback extends HttpRequestCallBack {
    final PositionMainEditActivity activity;

    public SubmitEditCallback(PositionMainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        super.onStarted();
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        String request = EncodeUtils.removeBOM(content);
        // Dismissed before parsing, so the dialog closes whether or not the submission was
        // accepted.
        activity.dismissLoadingDialog();
        if (SubmitEditPosition1145Engine.parseResult(request, activity)) {
            ScreenOutput.makeShort(activity, "感谢支持！我们将尽快审核你提交的信息");
            activity.finish();
        }
    }
}

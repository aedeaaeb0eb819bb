/*
 * Receives the position page's dynamic-list HTTP response and forwards the result to the
 * activity's setDataHandler. Success sends what 1 with the parsed list; an error sends what 2.
 * After a successful load it also shows a help overlay once, using a stored preference flag so
 * later loads skip it.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

import java.util.List;

public class ListLoadCallback extends HttpRequestCallBack {
    /**
     * Package-visible so HelpDismissListener can reach the activity.
     */
    final PositionMainActivity activity;

    public ListLoadCallback(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        activity.setDataHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        List<DynamicModel> dynamicList = GetNothingNewInformation1120Engine.parseResult(EncodeUtils.removeBOM(content), activity);
        Message msg = activity.setDataHandler.obtainMessage(1);
        msg.obj = dynamicList;
        msg.sendToTarget();

        // The flag is set as soon as the overlay is shown. So the overlay appears only on a load
        // that finds the flag unset, even if the user never taps it away.
        if (!SPUtils.getBoolean(activity, SPUtils.HELP_PAGE_FIVE, false)) {
            PositionMainActivity.getHelpLayout(activity).setVisibility(View.VISIBLE);
            SPUtils.setBoolean(activity, SPUtils.HELP_PAGE_FIVE, true);
            PositionMainActivity.getHelpLayout(activity).setOnClickListener(new HelpDismissListener(this));
        }
    }
}

/*
 * Handles the reply to the hot-location search for a TriphareLocationActivity; errors only reach
 * the superclass. On success the body has its BOM stripped, is logged, is parsed into a list of
 * PositionModel, and is handed to the activity's loading view. The help overlay is shown only
 * while the HELP_PAGE_FOUR preference is unset.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.SearchHotLocation1137Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.TriphareLocationActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class HotLocationSearchCallback extends HttpRequestCallBack {

    final TriphareLocationActivity activity;

    public HotLocationSearchCallback(TriphareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean arg1) {
        super.onError(error, arg1);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String json = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(json);
        List<PositionModel> hotLocList = SearchHotLocation1137Engine.parseResult(json);
        activity.updateLoadingView(hotLocList);
        // The flag is saved as soon as the overlay is shown, before the user dismisses it, so the
        // overlay does not appear again on later successful replies.
        if (!SPUtils.getBoolean(activity, SPUtils.HELP_PAGE_FOUR, false)) {
            TriphareLocationActivity.getHelpLayout(activity).setVisibility(View.VISIBLE);
            SPUtils.setBoolean(activity, SPUtils.HELP_PAGE_FOUR, true);
            TriphareLocationActivity.getHelpLayout(activity).setOnClickListener(new HelpPageDismissListener(this));
        }
    }

}

/*
 * Completes a collect toggle started from an ImageLoadingButton on the position screen. The
 * collect flag fo is stored in the activity's shared detail model. On an accepted reply, the flag
 * flips, the button stops with the new value, a "save" analytics event is logged, and a
 * PositionStatusChangeEvent carrying the position id and the new flag is posted on the shared bus.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.button.ImageLoadingButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the collect toggle reply. Only a successful parse changes state, logs and posts an event;
 * a rejected reply stops the button with the status it had.
 */
public class PositionMainCollectCallback extends HttpRequestCallBack {
    final PositionMainActivity activity;
    final ImageLoadingButton button;

    public PositionMainCollectCallback(PositionMainActivity activity, ImageLoadingButton button) {
        super();
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        result = EncodeUtils.removeBOM(result);
        if (GetPositionCollect1158Engine
                .parseResult(result)) {
            // Only 0 becomes 1 and every other value becomes 0, so fo is 0 or 1 afterwards; for
            // example, 0 gives 1, and 1 or 2 gives 0.
            PositionMainActivity.getDetailModel(activity).setFo(  // Swap state
                    (PositionMainActivity.getDetailModel(activity).getFo() == 0) ?
                            1 : 0);
            // Because the flip leaves fo at 0 or 1, exactly one case runs, and the button status
            // matches the new flag.
            switch (PositionMainActivity.getDetailModel(activity).getFo()) {
                case 0:
                    button.stopLoading(0);
                    break;
                case 1:
                    button.stopLoading(1);
                    break;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("action", "save");
            MobclickAgent.onEvent(activity, "AAJ_3", map);
            // Notify subscribers of the new collect state
            BusProvider.getInstance().post(new
                    PositionStatusChangeEvent(PositionMainActivity.getDetailModel(activity).getPsid(),
                    (PositionMainActivity.getDetailModel(activity).getFo())));
        } else {
            // Passing back the button's current status leaves its visible state unchanged.
            button.stopLoading(button.getButtonStatus());
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
    }
}

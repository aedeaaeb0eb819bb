/*
 * Handles the HTTP reply for following or unfollowing a hot position. When the response, with any
 * BOM removed, parses as success, it flips the model's fo flag between 0 and 1. It then switches
 * the button on for 1 and off for 0. A failed parse or an error leaves both unchanged.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.button.ElasticityButton;

//position关注
public class PositionFollowCallback extends HttpRequestCallBack {

    final FootmarkActivity activity;
    final PositionModel model;
    final ElasticityButton button;
    public PositionFollowCallback(FootmarkActivity activity,PositionModel model,ElasticityButton button) {
        this.activity = activity;
        this.model = model;
        this.button = button;
    }


    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        boolean isSuccess = GetPositionCollect1158Engine.parseResult(
                EncodeUtils.removeBOM(arg0));
        if (isSuccess) {
            model.setFo(model.getFo() == 0 ?  1 : 0 );
            button.setButtonSwitch(model.getFo() == 0 ? false : true);
        }
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
    }
}

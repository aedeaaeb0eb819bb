/*
 * Flips the note's position-collect flag when the server confirms the request. It then sets the
 * collect button to match and posts a PositionStatusChangeEvent so other screens can update. It
 * always reads the note detail, whatever the dynamic type, and an error leaves the flag and the
 * button unchanged.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class PositionCollectRequestCallback extends HttpRequestCallBack{
    final DynamicDetailActivity activity;
    final ElasticityButton collectButton;
    public PositionCollectRequestCallback(DynamicDetailActivity activity,ElasticityButton collectButton) {
        super();
        this.activity = activity;
        this.collectButton = collectButton;
    }
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // If the parse fails, nothing below runs: the flag, the button and listeners stay as they
        // were.
        if(GetPositionCollect1158Engine.parseResult(jsonStr)){
            // Fo toggles between 0 and 1: 0 becomes 1, and 1 becomes 0.
            DynamicDetailActivity.getNoteDetail(activity).setFo(DynamicDetailActivity.getNoteDetail(activity).getFo()==0?1:0);
            // The button is on exactly when the new Fo is nonzero.
            collectButton.setButtonSwitch(DynamicDetailActivity.getNoteDetail(activity).getFo() ==0?false:true);
            // The event carries the note's Psid, the new flag and true.
            BusProvider.getInstance().post(new PositionStatusChangeEvent(DynamicDetailActivity.getNoteDetail(activity).getPsid(), DynamicDetailActivity.getNoteDetail(activity).getFo(), true));
        }
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
    }
}

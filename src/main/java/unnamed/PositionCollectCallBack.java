/*
 * Toggles a position's collected state after the collect request succeeds. When the reply parses
 * as success, fo goes from 0 to 1, and any other value becomes 0. The button then shows the add
 * icon for 0 and the complete icon otherwise. A failed parse changes nothing, and a request error
 * shows the no-internet toast.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.GeneralPollingActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class PositionCollectCallBack extends HttpRequestCallBack{
    final GeneralPollingActivity activity;
    final PositionModel       model;
    final ElasticityButton     button;
    
    public PositionCollectCallBack(final GeneralPollingActivity activity, final PositionModel model, final ElasticityButton button) {
        super();
        this.activity = activity;
        this.model = model;
        this.button = button;
    }
    
    @Override
    public void onSuccess(final String t) {
        super.onSuccess(t);
        // As in the other callbacks, the byte-order mark is stripped before the reply is parsed.
        String res = EncodeUtils.removeBOM(t);
        if(GetPositionCollect1158Engine.parseResult(res)) {
            model.setFo(model.getFo() == 0 ? 1:0);
            button.setButtonIcon(model.getFo() == 0 ? R.drawable.follow_add : R.drawable.follow_complete);
        }
    }

    @Override
    public void onError(final Throwable t, final boolean errorMsg) {
        super.onError(t, errorMsg);
        ScreenOutput.makeShort(activity, R.string.toast_no_internet);
    }
}

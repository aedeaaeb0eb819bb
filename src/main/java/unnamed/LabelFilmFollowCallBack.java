/*
 * Toggles a label film's follow state once the server accepts the request. When the reply parses
 * as success, fo flips and the button icon follows the new value. An analytics event is logged for
 * every reply that reaches onSuccess, whether or not the toggle happened. A failed request only
 * shows the no-internet toast.
 */
package unnamed;

import com.welmenix.engine.SubmitAttentionLabel1157Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.triphare.GeneralPollingActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;
import com.umeng.analytics.MobclickAgent;

public class LabelFilmFollowCallBack extends HttpRequestCallBack {
    final LabelFilmInforModel    model;
    final GeneralPollingActivity activity;
    final ElasticityButton       button;

    public LabelFilmFollowCallBack(final GeneralPollingActivity activity, final LabelFilmInforModel model, final ElasticityButton button) {
        super();
        this.activity = activity;
        this.model = model;
        this.button = button;
    }

    @Override
    public void onError(final Throwable t, final boolean errorMsg) {
        super.onError(t, errorMsg);
        ScreenOutput.makeShort(activity, R.string.toast_no_internet);
    }

    @Override
    public void onSuccess(final String t) {
        super.onSuccess(t);
        final String res = EncodeUtils.removeBOM(t);
        if (SubmitAttentionLabel1157Engine.parseResult(res)) {
            // A fo of 0 becomes 1 and any other value becomes 0. The icon line below reads the new
            // value: 0 gives the add icon, anything else the complete icon.
            model.setFo(model.getFo() == 0 ? 1 : 0);
            button.setButtonIcon(model.getFo() == 0 ? R.drawable.follow_add : R.drawable.follow_complete);
        }
        MobclickAgent.onEvent(activity, "AAK_1");
    }
}

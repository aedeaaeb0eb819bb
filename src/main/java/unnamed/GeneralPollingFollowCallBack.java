/*
 * Updates a follow button and its user model on the polling screen after a follow request. Status
 * 0 shows the followed icon, 1 mutual, and -1 or -2 the add icon. Status -3 shows a short toast
 * and returns without touching the model. Any other value leaves the icon alone but is still saved
 * with setFo.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.GeneralPollingActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class GeneralPollingFollowCallBack extends HttpRequestCallBack {
    final GeneralPollingActivity activity;
    final ElasticityButton       button;
    final UserInforModel         model;

    public GeneralPollingFollowCallBack(final GeneralPollingActivity activity, final ElasticityButton button, final UserInforModel model) {
        super();
        this.activity = activity;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onSuccess(final String t) {
        super.onSuccess(t);
        final String res = EncodeUtils.removeBOM(t);

        ScreenOutput.logI(res);

        final int fo = FriendAttention1002Engine.parseResult(res);

        switch (fo) {
        case 0:
            button.setButtonIcon(R.drawable.follow_complete);
            break;
        case 1:
            button.setButtonIcon(R.drawable.follow_mutual);
            break;
        case -1:
            button.setButtonIcon(R.drawable.follow_add);
            break;
        case -2:
            button.setButtonIcon(R.drawable.follow_add);
            break;
        // The early return is what keeps the model's previous fo when the reply says the user is
        // blocked.
        case -3:
            ScreenOutput.makeShort(activity, "被拉黑");
            return;
        }

        model.setFo(fo);

    }

    @Override
    public void onError(final Throwable t, final boolean errorMsg) {
        super.onError(t, errorMsg);
        ScreenOutput.makeShort(activity, R.string.toast_no_internet);
    }
}

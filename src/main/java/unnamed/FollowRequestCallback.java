/*
 * Handles the follow-request reply: strips a BOM, parses a result code, sets the button icon to
 * match, and stores the code on the user model unless the code is -3.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

class FollowRequestCallback extends HttpRequestCallBack {

    final FriendFollowDelegate delegate;
    final ElasticityButton button;
    final UserInforModel model;

    FollowRequestCallback(FriendFollowDelegate delegate, ElasticityButton button, UserInforModel model) {
        this.delegate = delegate;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        result = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(result);
        // Codes 1, 0, -1 and -2 pick the icon; -3 shows a toast and returns before the model is
        // updated; any other code leaves the icon as is but is still stored.
        int resCode = FriendAttention1002Engine.parseResult(result);
        switch (resCode) {
            case 1:
                button.setButtonIcon(R.drawable.follow_mutual);
                break;
            case 0:
                button.setButtonIcon(R.drawable.follow_complete);
                break;
            case -1:
            case -2:
                button.setButtonIcon(R.drawable.follow_add);
                break;
            case -3:
                ScreenOutput.makeShort(delegate.context, "被拉黑");
                return;
        }
        // The stored code decides the next request's op in FriendFollowDelegate.
        model.setFo(resCode);
    }

    @Override
    public void onError(Throwable cause, boolean arg1) {
        super.onError(cause, arg1);
    }

}

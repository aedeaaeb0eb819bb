/*
 * Handles the reply to a follow request from the user search screen: it parses a result code, sets
 * the button's icon to match and stores the code in the user model.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.SearchMoreActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class FollowResultCallback extends HttpRequestCallBack
{
    SearchMoreActivity activity;
    ElasticityButton button;
    UserInforModel model;

    public FollowResultCallback(SearchMoreActivity activity, ElasticityButton button, UserInforModel model)
    {
        this.activity = activity;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onSuccess(String data)
    {
        super.onSuccess(data);
        data = EncodeUtils.removeBOM(data);
        ScreenOutput.logI(data);
        int result = FriendAttention1002Engine.parseResult(data);
        switch (result)
        {
            // -3 only shows a toast and returns, so neither the icon nor the model's fo changes.
            case -3:
                ScreenOutput.makeShort(activity, "被拉黑");
                return;
            case 1:
                button.setButtonIcon(R.drawable.follow_mutual);
                break;
            case 0:
                button.setButtonIcon(R.drawable.follow_complete);
                break;
            case -1:
            // -1 and -2 both restore the add icon.
            case -2:
                button.setButtonIcon(R.drawable.follow_add);
                break;
            // Unknown codes keep the current icon but are still stored by setFo.
            default:
                ;
        }
        model.setFo(result);
    }

    @Override
    public void onError(Throwable error, boolean strMsg)
    {
        super.onError(error,strMsg);
        // Network failures show a no-internet toast and change nothing else.
        ScreenOutput.makeShort(activity,R.string.toast_no_internet);
    }
}

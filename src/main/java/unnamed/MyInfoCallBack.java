/*
 * HTTP callback for the user-info request. On success it hides the loading view, strips a
 * byte-order mark, parses the user detail and passes the model to the activity; on failure it
 * posts code 0 to the activity's handler.
 */
package unnamed;

import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.utils.EncodeUtils;

public class MyInfoCallBack extends HttpRequestCallBack {

    final MyInfoActivity activity;

    public MyInfoCallBack(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        super.onError(arg0, arg1);
        // Code 0 is the case that MyInfoHandler turns into the network-error view with a reload
        // button.
        MyInfoActivity.getHandler(activity).obtainMessage(0).sendToTarget();
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        MyInfoActivity.getLoadingView(activity).updateLoadingType(0);

        String jsonData = EncodeUtils.removeBOM(arg0);
        UserInforDetailModel model = GetFriendDetailInformation1013Engine.parseResult(jsonData);
        MyInfoActivity.setUserInfo(activity, model);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}

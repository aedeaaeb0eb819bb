/*
 * Request callback for MyInfoActivity that reacts only to failure, by showing the no-internet
 * toast. A successful reply is passed to the base class and is otherwise ignored here.
 */
package unnamed;

import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.ScreenOutput;

public class MyInfoNetworkCallback extends HttpRequestCallBack {
    final MyInfoActivity activity;

    public MyInfoNetworkCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean cancelled) {
        super.onError(error, cancelled);
        ScreenOutput.makeShort(this.activity, this.activity.getResources().getString(R.string.toast_no_internet));
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
    }
}

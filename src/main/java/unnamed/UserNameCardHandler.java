/*
 * Turns handler message code 0 for UserNameCardActivity into the error state of its loading view.
 * The view is set to type 2 with a no-wifi icon, a "network error, tap to reload" tip and a
 * "reload" button handled by UserNameCardRetryListener. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.R;
import com.welmenix.triphare.UserNameCardActivity;

public class UserNameCardHandler implements Handler.Callback {

    final UserNameCardActivity activity;

    public UserNameCardHandler(UserNameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UserNameCardActivity.getLoadingView(activity).updateLoadingType(2)
                .setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载").setButtonText1("重新加载")
                .setLoadingViewClickListener(new UserNameCardRetryListener(this));
                break;
            default:
                break;
        }
        return false;
    }

}

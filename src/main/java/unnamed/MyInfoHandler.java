/*
 * Handles messages for the user-info screen; it acts only on code 0, showing the network-error
 * state with a reload button whose clicks go to MyInfoLoadingClickListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.triphare.R;

public class MyInfoHandler implements Handler.Callback {

    final MyInfoActivity activity;

    public MyInfoHandler(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 返回数据失败
            case 0:
                MyInfoActivity.getLoadingView(activity).updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon)
                        .setTipsText("网络出错啦，请点击按钮重新加载")
                        .setButtonText1("重新加载")
                        .setLoadingViewClickListener(new MyInfoLoadingClickListener(this));
                break;
            default:
                break;
        }
        // Returning false leaves the message to the Handler's own handleMessage as well.
        return false;
    }
}

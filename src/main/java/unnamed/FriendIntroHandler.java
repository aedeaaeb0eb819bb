/*
 * Handler callback for the friend information card. Only what 1 is acted on. It puts the loading
 * view into error type 2 with the no-network icon, a tip text and a retry button whose
 * LoadingRetryListener reloads the detail.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.triphare.R;

/**
 * 信息卡片handler
 * 
 * @ClassName: FriendIntroHandler
 * 
 */
public class FriendIntroHandler implements Handler.Callback {

	final FriendIntroActivity activity;

	public FriendIntroHandler(final FriendIntroActivity activityA) {
		this.activity = activityA;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 获取数据错误
			FriendIntroActivity.getLoadingView(FriendIntroHandler.this.activity)
					.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("网络出错啦，请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingViewClickListener(
							new LoadingRetryListener(this));
			break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}

package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.SplashActivity;

//初始化路由管理
public class SplashHandlerCallback implements Handler.Callback {
	final SplashActivity activity;
	public SplashHandlerCallback(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// What 1 opens the guide and 2 opens the main screen; any other value is ignored.
		switch (msg.what) {
		case 1:
			SplashActivity.startGuide(activity);
			break;
		case 2:
			SplashActivity.startMain(activity);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}

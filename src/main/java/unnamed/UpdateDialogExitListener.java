/*
 * Update dialog button handler that ends the app whatever is pressed. Button 5 shows a downloading
 * toast; any other button shows a toast saying the update is required. Both paths clear
 * GlobalVariable.isExecuteUpdateMethod, remove the tab host activity and call exit on the
 * application.
 */
package unnamed;

import android.app.Activity;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.ScreenOutput;
import com.umeng.update.UmengDialogButtonListener;

/**
 * 该方法用于程序退出的时候处理，是一个回调函数
 */
public class UpdateDialogExitListener implements UmengDialogButtonListener {

	/**
	 * Used for toasts. Its application context must be a TriphareApplication, or the casts throw
	 * ClassCastException.
	 */
	final Activity activity;

	public UpdateDialogExitListener(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 无论点击哪个按钮都退出应用
	 * 
	 * @param buttonId
	 *            点击按钮的ID
	 * 
	 */
	@Override
	public void onClick(int buttonId) {
		switch (buttonId) {
		case 5:
			ScreenOutput.makeShort(activity, "正在下载...");
			// 不需要再通知升级
			GlobalVariable.isExecuteUpdateMethod = false;
			((TriphareApplication) activity.getApplicationContext())
					.removeTabHostActivity();
			((TriphareApplication) activity.getApplicationContext()).exit();
			break;
		default:
			ScreenOutput.makeShort(activity, "非常抱歉，您需要更新应用才能继续使用");
			// 不需要再通知升级
			GlobalVariable.isExecuteUpdateMethod = false;
			((TriphareApplication) activity.getApplicationContext())
					.removeTabHostActivity();
			((TriphareApplication) activity.getApplicationContext()).exit();
			break;
		}
	}
}

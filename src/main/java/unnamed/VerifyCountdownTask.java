package unnamed;

import com.welmenix.triphare.ChangePasswordByPhoneActivity;

/**
 * 开始倒计时线程
 * 
 *
 */
public class VerifyCountdownTask implements Runnable {
	final ChangePasswordByPhoneActivity activity;

	public VerifyCountdownTask(ChangePasswordByPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * Lets the countdown refresh be passed anywhere a Runnable is taken.
	 */
	@Override
	public void run() {
		 ChangePasswordByPhoneActivity.refreshCountdownOf(activity);
	}

}

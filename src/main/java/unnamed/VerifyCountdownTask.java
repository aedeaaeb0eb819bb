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
	 * Lets startCountdown be passed anywhere a Runnable is taken.
	 */
	@Override
	public void run() {
		 activity.startCountdown();
	}

}

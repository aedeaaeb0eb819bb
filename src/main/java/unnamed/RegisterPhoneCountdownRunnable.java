/*
 * Runnable that calls RegisterPhoneActivity.refreshCountdown for the held activity each time it
 * runs, so the countdown refresh can be posted or scheduled.
 */
package unnamed;

import com.welmenix.triphare.RegisterPhoneActivity;

public class RegisterPhoneCountdownRunnable implements Runnable {

	final RegisterPhoneActivity activity;

	public RegisterPhoneCountdownRunnable(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterPhoneActivity.refreshCountdown(activity);
	}

}

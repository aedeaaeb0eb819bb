/*
 * Loops on its thread, posting message 5 to activity.setStatusHandler after each 15-second sleep
 * while the activity reports itself visible.
 */
package unnamed;

import com.welmenix.triphare.NothingNewActivity;

public class StatusPollingRunnable implements Runnable {
	
	final NothingNewActivity activity;
	
	public StatusPollingRunnable(NothingNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(15000L);
				if(NothingNewActivity.isVisible(activity)){
					activity.setStatusHandler.obtainMessage(5).sendToTarget();
				}
			} catch (InterruptedException e) {
				// Interruption is the only exit, and the interrupt flag is restored before
				// returning.
				Thread.currentThread().interrupt();
				return;
			}
	        
		}
	}
}

/*
 * Background loop that posts a what-1 message to the activity's UI handler every 5 seconds, but
 * only while the activity reports it is ready. The loop ends only when its thread is interrupted.
 */
package unnamed;

import com.welmenix.triphare.MainTabActivity;

public class MainTabPollRunnable implements Runnable {

	final MainTabActivity activity;

	public MainTabPollRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			// 异常处理
			try {
				// 每隔一段时间取一次
				Thread.sleep(5000L);
				if (MainTabActivity.isReady(activity)) {
					// 发送
					MainTabActivity.getUiHandler(activity).obtainMessage(1).sendToTarget();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

}

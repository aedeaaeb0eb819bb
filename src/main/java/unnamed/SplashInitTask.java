/*
 * Starts the splash screen's launch routing on whichever thread runs it.
 */
package unnamed;

import com.welmenix.triphare.SplashActivity;

//初始化路由
public class SplashInitTask implements Runnable {
	final SplashActivity activity;
	
	public SplashInitTask(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		SplashActivity.startLaunchRoute(activity);
	}

}

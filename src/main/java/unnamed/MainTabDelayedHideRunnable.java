/*
 * Runnable that, when run, clears the activity's exit-pending flag through
 * MainTabActivity.setExitPending; when it runs is up to the code that posts it.
 */
package unnamed;

import com.welmenix.triphare.MainTabActivity;

public class MainTabDelayedHideRunnable implements Runnable{
	
	final MainTabActivity activity;
	
	public MainTabDelayedHideRunnable(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		MainTabActivity.setExitPending(activity, false);
	}

}

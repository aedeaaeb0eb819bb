/*
 * Click handler for the home tab that closes any open create menu, toggles a menu-busy flag across
 * taps, and always shows TabHost position 0.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MainTabActivity;

public class MainTabHomeClickListener implements View.OnClickListener{

	final MainTabActivity activity;
	
	public MainTabHomeClickListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
	    //判断有没有菜单，有的话关闭
		if (!MainTabActivity.tryCloseCreateMenu(activity) && MainTabActivity.isCreateMenuBusy(activity)) {
	            // Reached when no menu was closed and the busy flag was already set, so a repeat
	            // tap clears the flag and scrolls to the top.
	            MainTabActivity.setCreateMenuBusy(activity, false);
	            MainTabActivity.triggerScrollToTop(activity);
        }else if(!MainTabActivity.isCreateMenuBusy(activity)) {
	           	// With the flag clear, this tap only sets it, so the next tap scrolls. If a menu
	           	// was closed while the flag was set, neither branch runs.
	           	MainTabActivity.setCreateMenuBusy(activity, true);
	    }
	    activity.mTabHost.setCurrentTab(0);
		
	}
}

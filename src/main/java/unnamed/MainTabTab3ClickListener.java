/*
 * Click handler for the tab at TabHost position 3: closes any open create menu, switches to
 * position 3, then calls the activity's triggerResetMenuBusy.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MainTabActivity;

public class MainTabTab3ClickListener implements View.OnClickListener{

	final MainTabActivity activity;
	
	public MainTabTab3ClickListener(MainTabActivity activity){
		this.activity = activity;
	}
	

	
	@Override
	public void onClick(View v) {
		
		 //判断有没有菜单，有的话关闭
		MainTabActivity.tryCloseCreateMenu(activity);
		activity.mTabHost.setCurrentTab(3);
		MainTabActivity.triggerResetMenuBusy(activity);
	}

}

/*
 * Toggles the centre create menu. When the menu is closed it shows TabHost position 2. When it is
 * open, it goes back to the tab whose index MainTabCheckedChangeListener saved and re-checks that
 * tab's button. In both cases it swaps the icon animation and then flips the menu-open flag, so
 * the icon and the flag stay in step.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.welmenix.triphare.MainTabActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class MainTabMenuClickListener implements View.OnClickListener{

	final MainTabActivity activity;
	
	public MainTabMenuClickListener(MainTabActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    MobclickAgent.onEvent(activity, "D_6");
		//判断现在是否处于菜单状态
		if (!MainTabActivity.isCreateMenuOpen(activity)) {
			// Position 2 is the create menu. Its index is never saved, so the last saved tab is
			// still there for the closing path.
			activity.mTabHost.setCurrentTab(2);
       	} else {
       		//关闭菜单，并返回到原来选择的TAB
       		int mainTabIndex = SPUtils.getInt(activity.getApplicationContext(), SPUtils.MAIN_TAB_INDEX, -1);
			
       		// An index of -1 (nothing saved yet) or any value other than 0, 1, 3 or 4 matches no
       		// case. The current tab then stays as it is, although the menu flag still flips below.
       		switch(mainTabIndex){
       			case 0:
       				activity.mTabHost.setCurrentTab(0);
       				MainTabActivity.getNewTabButton(activity).setChecked(true);
       				break;
       			case 1:
       	       		activity.mTabHost.setCurrentTab(1);
       	       		activity.tabIconFind.setChecked(true);
       				break;
       			case 3:
       	       		activity.mTabHost.setCurrentTab(3);
       	       		MainTabActivity.getMsgTabButton(activity).setChecked(true);
       				break;
       				
       			case 4:
       	       		activity.mTabHost.setCurrentTab(4);
       	       		MainTabActivity.getMineTabButton(activity).setChecked(true);
       				break;
       		}
		}

		// 停止当前动画，换成打开或关闭的动画后重新播放
		((AnimationDrawable) MainTabActivity.getCreateTabIcon(activity).getDrawable()).stop();
		// isCreateMenuOpen still holds the state from before this click, because it is flipped
		// only at the end. An open menu therefore gets the close animation and a closed one gets
		// the open animation.
		MainTabActivity.getCreateTabIcon(activity).setImageResource(MainTabActivity.isCreateMenuOpen(activity) ? R.drawable.create_menu_anim_close: R.drawable.create_menu_anim_open);
		((AnimationDrawable) MainTabActivity.getCreateTabIcon(activity).getDrawable()).start();
		
		//将“菜单是否打开”置反
		MainTabActivity.setCreateMenuOpen(activity, !MainTabActivity.isCreateMenuOpen(activity));
		
	}

}

/*
 * Handles the main tab radio group. When the saved ISKEEP flag is true, it logs an analytics event
 * for the chosen tab and saves that tab's TabHost index to preferences. MainTabMenuClickListener
 * later reads that index to restore the tab when the create menu closes. When the flag is false,
 * it forces the find tab and opens the login screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.RadioGroup;

import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.MainTabActivity;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class MainTabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

	final MainTabActivity activity;
	
	public MainTabCheckedChangeListener(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A missing ISKEEP preference defaults to false, so a fresh install always takes the
		// logged-out branch.
		boolean isLogin = SPUtils.getBoolean(this.activity, SPUtils.ISKEEP, false);
        //记录当前选中的TAB的index
	    if(isLogin){
	    	// The saved indexes 0, 1, 3 and 4 match the TabHost positions the click listeners
	    	// switch to. Index 2 belongs to the create menu and is never stored here, so closing
	    	// that menu can go back to the last real tab.
	    	if(checkedId==MainTabActivity.getNewTabButton(activity).getId()){
	    		MobclickAgent.onEvent(this.activity, "D_1");
	    	    SPUtils.setInt(activity.getApplicationContext(), SPUtils.MAIN_TAB_INDEX, 0);
	    	}
	    	else if(checkedId==activity.tabIconFind.getId()){
	    		MobclickAgent.onEvent(this.activity, "D_3");
	    	    SPUtils.setInt(activity.getApplicationContext(), SPUtils.MAIN_TAB_INDEX, 1);
	    	}
	    	else if(checkedId==MainTabActivity.getMsgTabButton(activity).getId()){
	    		MobclickAgent.onEvent(this.activity, "D_4");
	    	    SPUtils.setInt(activity.getApplicationContext(), SPUtils.MAIN_TAB_INDEX, 3);
	    	}
	    	else if(checkedId==MainTabActivity.getMineTabButton(activity).getId()){
	    		MobclickAgent.onEvent(this.activity, "D_5");
	    	    SPUtils.setInt(activity.getApplicationContext(), SPUtils.MAIN_TAB_INDEX, 4);
	    	}
	    }else{
	        // While logged out, any tab other than find is redirected, so no other tab can stay
	        // checked.
	        if(checkedId!=activity.tabIconFind.getId()){
	            // Checking the find tab calls this listener again, which opens the login screen.
	            activity.tabIconFind.setChecked(true);
	            return;
	        }
	        // Reached only when checkedId is the find tab, including the second call caused by
	        // setChecked above.
	        Intent it = new Intent(activity, LoginActivity.class);
	        activity.startActivity(it);
	    }
	}

}

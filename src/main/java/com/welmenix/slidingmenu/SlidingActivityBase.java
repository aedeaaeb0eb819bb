/*
 * Contract for an activity that hosts a SlidingMenu. It sets the behind view by layout id or view,
 * exposes the menu, opens or closes either menu or the content, and toggles whether the action bar
 * slides too.
 */
package com.welmenix.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {
	public void setBehindContentView(int id);
	
	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void showContent();
	
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}

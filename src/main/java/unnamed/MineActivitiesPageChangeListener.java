/*
 * Passes ViewPager page selections to MineActivitiesActivity.triggerSelectPage with the new
 * position. The scroll-progress and scroll-state callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.MineActivitiesActivity;

public class MineActivitiesPageChangeListener implements ViewPager.OnPageChangeListener{

	final MineActivitiesActivity activity;
	
	public MineActivitiesPageChangeListener(MineActivitiesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// ViewPager calls this when a new page becomes selected, whether by swipe or by
		// setCurrentItem.
		MineActivitiesActivity.triggerSelectPage(activity, position);
	}

}

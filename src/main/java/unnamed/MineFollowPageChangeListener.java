/*
 * Passes ViewPager page selections to MineFollowActivity.selectTabForActivity with the new
 * position. The scroll-progress and scroll-state callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.MineFollowActivity;

public class MineFollowPageChangeListener implements ViewPager.OnPageChangeListener{

	final MineFollowActivity activity;
	
	public MineFollowPageChangeListener(MineFollowActivity activity){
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
		// Runs once for each newly selected page, whether it came from a swipe or from
		// setCurrentItem.
		MineFollowActivity.selectTabForActivity(activity, position);
	}

}

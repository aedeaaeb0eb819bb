/*
 * Keeps the guest screen's tabs in step with its ViewPager; it handles only page selection and
 * ignores scroll progress and scroll state changes.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.ActivityMainGuestActivity;

public class ActivityMainGuestPageChangeListener implements
		ViewPager.OnPageChangeListener {
	
	final ActivityMainGuestActivity activity;
	
	public ActivityMainGuestPageChangeListener(
			final ActivityMainGuestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The selected page index goes straight to switchTab, so tab order must match page order.
		ActivityMainGuestActivity.switchTab(activity, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}

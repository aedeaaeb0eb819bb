/*
 * Keeps the image detail screen in step with the ViewPager. When a page is selected, it records
 * the position, updates the counter and hides the praise button.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmenix.triphare.ShowImageDetailActivity;

// 滑动照片改变事件
public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ShowImageDetailActivity activity;
	
	public ImagePageChangeListener(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.imagePosition = arg0;
		// The position is zero-based, so selecting page 0 of 5 images shows "1/5".
		ShowImageDetailActivity.getCountText(activity).setText((arg0+1)+"/"+activity.showImages.size());
		ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.INVISIBLE);
		// Show types 0x04, 0x05 and 0x08 never request praise info, so their button stays hidden.
		if(activity.showType != 0x04 && activity.showType != 0x05 && activity.showType != 0x08){
			activity.getImagePraiseInfor();
		}
	}

}

/*
 * Keeps the carousel's page indicator in step with the pager: on each page selection, every child
 * of the builder's icon layout gets either the selected or the plain drawable.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welmenix.dialog.CarouselDialog;
import com.welmenix.triphare.R;

public class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
	final CarouselDialog.Builder builder;
	public CarouselPageChangeListener(final CarouselDialog.Builder abuilder){
		this.builder = abuilder;
	}
	
	@Override
	public void onPageScrollStateChanged(int pos) {}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {}
	
	@Override
	public void onPageSelected(int pos) {
		// Children are cast to ImageView and matched to pages by index; for pos 2 with four icons,
		// child 2 is highlighted and children 0, 1 and 3 are reset.
		for (int i = 0; i < CarouselDialog.Builder.getIconLayout(builder).getChildCount(); i++) {
			if (pos == i) {
				((ImageView) CarouselDialog.Builder.getIconLayout(builder).getChildAt(i)).setImageResource(R.drawable.findings_viewpager_icon_select);
			} else {
				((ImageView) CarouselDialog.Builder.getIconLayout(builder).getChildAt(i)).setImageResource(R.drawable.findings_viewpager_icon);
			}
		}
	}
}
